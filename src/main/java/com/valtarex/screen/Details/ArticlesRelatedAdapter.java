/*
 * Shows related articles as rows of thumbnail, title and source, and records each clicked article
 * in a recently viewed list stored as JSON in shared preferences. The constructor keeps the
 * caller's list by reference and passes it to every view holder, so binding, clicks and
 * notificationData all work on one list object. On a click, the holder first reports the layout
 * position to the listener, then merges the article at that position into the stored history by id
 * and writes the history back.
 */
package com.valtarex.screen.Details;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.BaseRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ArticlesRelatedAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

  private List<Article> mArticleList = new ArrayList<>();
  private OnEventListener mOnEventListener;
  private Context mContext;

  interface OnEventListener {
    void onItemClick(int position);
  }

  ArticlesRelatedAdapter(@NonNull Context context, List<Article> articleList,
      OnEventListener onEventListener) {
    super(context);
    this.mArticleList = articleList;
    this.mContext = context;
    this.mOnEventListener = onEventListener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(getContext())
        .inflate(R.layout.item_article_related, parent, false);
    // Each holder gets the shared list, so a click after notificationData reads the refreshed
    // contents.
    return new ArticleVH(v, mOnEventListener, mContext, mArticleList);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Article article = mArticleList.get(position);
    // The cast holds because onCreateViewHolder creates only ArticleVH holders.
    ArticleVH articleHolder = (ArticleVH) holder;
    Glide.with(mContext).load(article.getThumb()).into(articleHolder.mImgThumb);
    articleHolder.mTvSubject.setText(article.getTitle());
    articleHolder.mTvTimeRefer.setText(article.getSource());
  }

  /**
   * Clearing and refilling in place keeps holder references valid; an empty argument leaves no
   * rows, and notifyDataSetChanged rebinds every row.
   */
  void notificationData(List<Article> articles) {
    mArticleList.clear();
    mArticleList.addAll(articles);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return mArticleList.size();
  }

  private static class ArticleVH extends RecyclerView.ViewHolder {

    private final ImageView mImgThumb;
    private final TextView mTvSubject;
    private final TextView mTvTimeRefer;
    /**
     * Working copy of the history; a click that finds saved JSON replaces it with the decoded
     * list.
     */
    ArrayList<Article> arrayListXemGanDay;

    ArticleVH(View itemView, final OnEventListener listener, final Context context,
        final List<Article> list) {
      super(itemView);
      mImgThumb = itemView.findViewById(R.id.imgThumb);
      mTvSubject = itemView.findViewById(R.id.tvSubject);
      mTvTimeRefer = itemView.findViewById(R.id.tvTimeRefer);
      arrayListXemGanDay = new ArrayList<>();
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            // The history is updated only when a listener was given, right after the listener is
            // told.
            listener.onItemClick(getLayoutPosition());

            // Keep the last 10 opened articles in preferences as "recently viewed"
            SharedPreferences prefs =
                context.getSharedPreferences("xem_gan_day", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("xem_gan_day", "");
            // The TypeToken carries the generic List<Article> type, so Gson rebuilds Article
            // elements rather than maps.
            Type type = new TypeToken<List<Article>>() {
            }.getType();
            // Builds a new Article from each field of the clicked item for storing.
            Article article = new Article(list.get(getLayoutPosition()).getContent(),
                list.get(getLayoutPosition()).getId(), list.get(getLayoutPosition()).getNextpage(),
                list.get(getLayoutPosition()).getPublishedDate(),
                list.get(getLayoutPosition()).getSite(), list.get(getLayoutPosition()).getSource(),
                list.get(getLayoutPosition()).getSub_site(),
                list.get(getLayoutPosition()).getSummary(), list.get(getLayoutPosition()).getThumb(),
                list.get(getLayoutPosition()).getTitle(), list.get(getLayoutPosition()).getViewCount(),
                list.get(getLayoutPosition()).getCatid());
            // An empty string means no history has been saved yet, so the article is appended to
            // the working copy without a duplicate check.
            if (!json.equals("")) {
              arrayListXemGanDay = gson.fromJson(json, type);
              boolean add = true;
              for (int j = 0; j < arrayListXemGanDay.size(); j++) {
                // Entries match by id, so clicking an article already in the history leaves the
                // list unchanged, with the article in its old place.
                if (arrayListXemGanDay.get(j).getId().equals(list.get(getLayoutPosition()).getId())) {
                  add = false;
                  break;
                }
              }
              if (add) arrayListXemGanDay.add(article);
            } else arrayListXemGanDay.add(article);
            // Trims back to 10: with 10 stored, appending an eleventh gives size 11, and index 0,
            // the oldest entry, is dropped.
            if (arrayListXemGanDay.size() == 11) arrayListXemGanDay.remove(0);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            json = gson.toJson(arrayListXemGanDay);
            prefsEditor.putString("xem_gan_day", json);
            // commit writes the JSON synchronously before the click handler returns.
            prefsEditor.commit();
            prefsEditor.apply();
          }
        }
      });
    }
  }
}
