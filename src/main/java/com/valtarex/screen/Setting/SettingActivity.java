/*
 * Shows the settings layout and starts one of two list screens from its entries. tv_save_article
 * opens SaveArticleActivity and tv_xem_gan_day opens XemGanDayActivity, each through an explicit
 * Intent with no extras.
 */
package com.valtarex.screen.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valtarex.R;

/**
 * Opens the saved articles and the recently viewed articles.
 */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // If activity_setting lacks either id, findViewById returns null and this call throws in
        // onCreate.
        findViewById(R.id.tv_save_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SaveArticleActivity.class));
            }
        });
        findViewById(R.id.tv_xem_gan_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, XemGanDayActivity.class));
            }
        });
    }
}
