/*
 * Shows the Article list stored as Gson JSON under key "xem_gan_day" in the "xem_gan_day"
 * SharedPreferences file, with removal and opening in DetailsActivity_. onCreate calls loadData
 * before init, because init hands arrayList to the adapter. The same list object backs the
 * adapter, the removal listener and the details intent, and after a removal the whole list is
 * written back under the same key and the adapter is refreshed.
 */
package com.valtarex.screen.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.Details.DetailsActivity_;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XemGanDayActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    AdapterSaveArticle adapter;
    /**
     * Shared with the adapter by reference; indexes used in the touch handlers point into this
     * list.
     */
    ArrayList<Article> arrayList;
    SharedPreferences sharedPreferences;
    Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xem_gan_day);
        // Order matters: init builds the adapter from arrayList, which loadData sets.
        loadData();
        init();
    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_tin_gan_day);
        adapter = new AdapterSaveArticle(this,arrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, final int position) {


                        // Only a touch on the image button installs the removal listener; the
                        // entry is removed when that button's onClick fires, while other touches
                        // open details straight away.
                        if(view instanceof AppCompatImageButton){
                            AppCompatImageButton appCompatImageButton = view.findViewById(R.id.bt_xoa);
                            appCompatImageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The index is the one captured at touch time; removing it
                                    // moves every later entry up one, e.g. with four entries
                                    // removing index 0 makes the old index 3 become index 2.
                                    arrayList.remove(position);
                                    SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                                    // The whole list is serialised again, so an emptied list is
                                    // stored as "[]" and the next loadData yields an empty list
                                    // without the toast.
                                    String jsonSave = gson.toJson(arrayList);
                                    prefsEditor.putString("xem_gan_day",jsonSave);
                                    prefsEditor.commit();
                                    prefsEditor.apply();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else {
                            Intent i = new Intent(XemGanDayActivity.this, DetailsActivity_.class);
                            i.putExtra("arcId", arrayList.get(position).getId());
                            // Integer.parseInt throws NumberFormatException when the category id
                            // string is not a decimal integer.
                            i.putExtra("idCategory", Integer.parseInt(arrayList.get(position).getCatid()));
                            startActivity(i);
                        }


                    }

                    // Long presses are accepted but do nothing.
                    @Override public void onLongItemClick(View view, int position) {

                    }
                })
        );

    }

    private void loadData() {
        // Gives a non-null empty list when nothing is stored, so init can build the adapter.
        arrayList = new ArrayList<>();
        sharedPreferences =getSharedPreferences("xem_gan_day", Context.MODE_PRIVATE);
        gson = new Gson();

        // A missing key returns "", which takes the toast branch.
        String json = sharedPreferences.getString("xem_gan_day","");
        Type type = new TypeToken<List<Article>>(){}.getType();

        if (!json.equals("")) {
            // Replaces the empty list; the TypeToken makes Gson produce an ArrayList of Article
            // objects.
            arrayList = gson.fromJson(json, type);
        }else {
            Toast.makeText(this, "Không có tin xem gần đây!", Toast.LENGTH_SHORT).show();
        }
    }
}
