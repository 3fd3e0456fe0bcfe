/*
 * Lists the Article objects stored as a Gson JSON array under key "save_article" in the
 * "save_article" SharedPreferences file, and lets the user remove an entry or open one in
 * DetailsActivity_. onCreate runs loadSave before building the adapter, because the adapter is
 * handed the arrayList reference. The adapter and the click handlers share that one list, so a
 * removal followed by notifyDataSetChanged updates the screen. Each removal serialises the whole
 * remaining list back under the same key.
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

public class SaveArticleActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    AdapterSaveArticle adapter;
    /**
     * The adapter gets this reference rather than a copy made here, so changes to it are what the
     * RecyclerView shows.
     */
    ArrayList<Article> arrayList;
    SharedPreferences sharedPreferences;
    Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_article);
        loadSave();
        recyclerView = (RecyclerView) findViewById(R.id.rv_save_article);
        adapter = new AdapterSaveArticle(this,arrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, final int position) {


                        // Touching the row's image button leads to removal, and touching any other
                        // view opens the details screen; removal happens only when the click
                        // listener installed here fires.
                        if(view instanceof AppCompatImageButton){
                            AppCompatImageButton appCompatImageButton = view.findViewById(R.id.bt_xoa);
                            appCompatImageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position was captured when the row was touched; later items
                                    // shift down, e.g. removing index 1 of three entries moves the
                                    // old index 2 to index 1.
                                    arrayList.remove(position);
                                    SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                                    // Writes the full remaining list, so removing the last entry
                                    // stores "[]", which loadSave parses as an empty list without
                                    // showing the toast.
                                    String jsonSave = gson.toJson(arrayList);
                                    prefsEditor.putString("save_article",jsonSave);
                                    prefsEditor.commit();
                                    prefsEditor.apply();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else {
                            Intent i = new Intent(SaveArticleActivity.this, DetailsActivity_.class);
                            i.putExtra("arcId", arrayList.get(position).getId());
                            // getCatid returns a String; Integer.parseInt throws
                            // NumberFormatException if it is not a decimal integer.
                            i.putExtra("idCategory", Integer.parseInt(arrayList.get(position).getCatid()));
                            startActivity(i);
                        }


                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );


    }



    private void loadSave() {
        sharedPreferences =getSharedPreferences("save_article", Context.MODE_PRIVATE);
        gson = new Gson();

        // A missing key yields "", which is treated as nothing saved.
        String json = sharedPreferences.getString("save_article","");
        // The TypeToken keeps the List<Article> generic type so Gson builds Article elements.
        Type type = new TypeToken<List<Article>>(){}.getType();
        arrayList = new ArrayList<>();
        if (!json.equals("")) {
            // Assigning to an ArrayList works because Gson's default implementation for a List
            // type is ArrayList.
            arrayList = gson.fromJson(json, type);
        }else {
            Toast.makeText(this, "Không có tin lưu!", Toast.LENGTH_SHORT).show();
        }
    }
}
