/*
 * Feeds a RecyclerView of articles with two row layouts, picked by position, and keeps two JSON
 * lists of Article in SharedPreferences: bookmarks under "save_article" and viewed history under
 * "xem_gan_day". onBindViewHolder rereads the bookmark list on each bind to pick the like icon.
 * The two holder classes write both lists when the like button or the row is tapped, so a toggle
 * shows on rows bound later. Both holders index into the same list object the adapter holds, and
 * row taps go to OnEventListener with the layout position. Rows of the second layout may also load
 * a native ad.
 */
package com.valtarex.screen.homearticle;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.BaseRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ArticlesAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the caller's list. The same reference is handed to every
     * holder, so getItemCount, binding and the click handlers all read the same contents.
     */
    private List<Article> mArticleList = new ArrayList<>();
    private OnEventListener mOnEventListener;
    /**
     * Bookmark list last parsed from "save_article". It is replaced on a bind only when the stored
     * JSON is non-empty; otherwise it keeps its previous contents.
     */
    ArrayList<Article> arrayListBookMark = new ArrayList<>();

    public Context mContext;

    ArticlesAdapter(@NonNull Context context, List<Article> articleList,
                    OnEventListener onEventListener) {
        super(context);
        mArticleList = articleList;
        mContext = context;
        this.mOnEventListener = onEventListener;
    }

    /**
     * Receives the adapter position of a tapped row. The holders call it before they update the
     * stored history.
     */
    interface OnEventListener {
        void onItemClick(int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType 0 comes from getItemViewType for positions not divisible by 5. Any other value
        // gets the second layout, which carries the ad view.
        if (viewType == 0) {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_article, parent, false);
            // Holders get the listener, context and list so their own click handlers can read the
            // tapped article and write preferences without going back through the adapter.
            holder = new ArticleVH(v, mOnEventListener,mContext,mArticleList);
        } else {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_article_second, parent, false);
            holder = new ArticleSecondVH(v, mOnEventListener,mContext,mArticleList);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read on every bind so the like icon reflects bookmark taps made in any holder since the
        // last bind.
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences("save_article",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString("save_article", "");
        Type type = new TypeToken<List<Article>>() {
        }.getType();
        // An empty string is the default when nothing is stored, and parsing is skipped in that
        // case.
        if (!json.equals("")){
            arrayListBookMark = gson.fromJson(json, type);
        }

        // position indexes the shared list; the holder type was already fixed by getItemViewType
        // for this same position.
        Article article = mArticleList.get(position);
        if (holder instanceof ArticleVH) {
            ArticleVH articleHolder = (ArticleVH) holder;
            // Every "w300" substring in the thumb URL is replaced by "w500" before Glide loads it.
            Glide.with(mContext)
                    .load(article.getThumb().replace("w300","w500"))
                    .into(articleHolder.mImgThumb);

            articleHolder.mTvSubject.setText(article.getTitle());
            articleHolder.mTvTimeRefer.setText(article.getSource());

            // Reset to the unliked icon first because holders are reused. The loop then switches
            // to liked if any stored bookmark has this article's id.
            articleHolder.imageButtonLike.setBackgroundResource(R.drawable.like);
            for (int i = 0; i < arrayListBookMark.size(); i++) {
                if (arrayListBookMark.get(i).getId().equals(article.getId())) {
                    articleHolder.imageButtonLike.setBackgroundResource(R.drawable.liked);
                }
            }
        } else {
            // The cast holds because every non-zero view type builds an ArticleSecondVH.
            final ArticleSecondVH articleSecondHolder = (ArticleSecondVH) holder;
            Glide.with(mContext)
                    .load(article.getThumb().replace("w300","w500"))
                    .into(articleSecondHolder.mImgThumb);

            articleSecondHolder.mTvSubject.setText(article.getTitle());
            articleSecondHolder.mTvTimeRefer.setText(article.getSource());

            articleSecondHolder.imageButtonLike.setBackgroundResource(R.drawable.like);
            for (int i = 0; i < arrayListBookMark.size(); i++) {
                if (arrayListBookMark.get(i).getId().equals(article.getId())) {
                    articleSecondHolder.imageButtonLike.setBackgroundResource(R.drawable.liked);
                }
            }

            // Second-layout rows are positions divisible by 5, so the ad shows only where a
            // position is also a positive multiple of 9. Example: 45 passes both, 9 is bound as
            // ArticleVH, and 0 fails position>0.
            if (position>0 && position % 9 == 0) {
                articleSecondHolder.mNativeAdd.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                articleSecondHolder.mNativeAdd.loadAd(adRequest);

                // Attached after loadAd is called. It hides the ad view when loading fails and
                // shows it again on success.
                articleSecondHolder.mNativeAdd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        articleSecondHolder.mNativeAdd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        articleSecondHolder.mNativeAdd.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Hidden explicitly because a reused holder may have shown an ad at an earlier
                // position.
                articleSecondHolder.mNativeAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plain article row. The constructor wires two taps: the row tap notifies the listener and
     * records history, and the like button toggles the bookmark.
     */
    private static class ArticleVH extends RecyclerView.ViewHolder {
        private final ImageView mImgThumb;
        private final TextView mTvSubject;
        private final TextView mTvTimeRefer;
        private final TextView mTvCategory;
        private final View mViewDivide;
        private final ImageButton imageButtonLike;
        /**
         * Set true at the start of each like tap and cleared when the article is already stored.
         * It decides between removing and adding.
         */
        Boolean isSave;
        ArrayList<Article> arrayListBookMark;
        ArrayList<Article> arrayListXemGanDay;

        ArticleVH(View itemView, final OnEventListener listener, final Context context, final List<Article> list) {
            super(itemView);
            mImgThumb = itemView.findViewById(R.id.imgThumb);
            mTvSubject = itemView.findViewById(R.id.tvSubject);
            mTvTimeRefer = itemView.findViewById(R.id.tvTimeRefer);
            mTvCategory = itemView.findViewById(R.id.tvCategory);
            mViewDivide = itemView.findViewById(R.id.viewDivide);
            imageButtonLike = itemView.findViewById(R.id.bt_like);
            arrayListXemGanDay = new ArrayList<>();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is told first, and the history update below runs only when
                        // a listener is set.
                        listener.onItemClick(getLayoutPosition());

                        SharedPreferences appSharedPrefs = context.getSharedPreferences("xem_gan_day",
                                Context.MODE_PRIVATE);

                        Gson gson = new Gson();
                        String json = appSharedPrefs.getString("xem_gan_day", "");
                        Type type = new TypeToken<List<Article>>() {
                        }.getType();

                        boolean isNotInHistory = true;
                        // Copies the tapped item field by field into a new Article, which is what
                        // gets serialized.
                        Article article = new Article(list.get(getLayoutPosition()).getContent(),
                                list.get(getLayoutPosition()).getId(),
                                list.get(getLayoutPosition()).getNextpage(),
                                list.get(getLayoutPosition()).getPublishedDate(),
                                list.get(getLayoutPosition()).getSite(),
                                list.get(getLayoutPosition()).getSource(),
                                list.get(getLayoutPosition()).getSub_site(),
                                list.get(getLayoutPosition()).getSummary(),
                                list.get(getLayoutPosition()).getThumb(),
                                list.get(getLayoutPosition()).getTitle(),
                                list.get(getLayoutPosition()).getViewCount(),
                                list.get(getLayoutPosition()).getCatid());

                        // When nothing is stored, the article is appended to this holder's own
                        // list, which starts empty.
                        if (!json.equals("")) {
                            arrayListXemGanDay = gson.fromJson(json, type);
                            // Any entry with the same id marks the article as already viewed. It
                            // then keeps its place and is not moved to the end.
                            for (int j = 0; j < arrayListXemGanDay.size(); j++) {
                                if (arrayListXemGanDay.get(j).getId().equals(list.get(getLayoutPosition()).getId())) {
                                    isNotInHistory = false;
                                }
                            }
                            if (isNotInHistory) {
                                arrayListXemGanDay.add(article);
                            }
                        } else {
                            arrayListXemGanDay.add(article);
                        }
                        // Keep only the ten most recently viewed articles
                        if (arrayListXemGanDay.size() == 11) {
                            // Example: ten stored entries plus a new article gives 11, so index 0,
                            // the earliest appended entry, is dropped.
                            arrayListXemGanDay.remove(0);
                        }

                        // The whole list is written back as one JSON string under the same key it
                        // was read from.
                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        String jsonSave = gson.toJson(arrayListXemGanDay);
                        prefsEditor.putString("xem_gan_day", jsonSave);
                        prefsEditor.commit();
                        prefsEditor.apply();
                    }
                }
            });
            imageButtonLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap rereads the stored bookmarks rather than trusting the icon's
                    // current state.
                    isSave = true;
                    SharedPreferences appSharedPrefs = context.getSharedPreferences("save_article",
                            Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = appSharedPrefs.getString("save_article", "");
                    Type type = new TypeToken<List<Article>>() {
                    }.getType();
                    Article article = new Article(list.get(getLayoutPosition()).getContent(),
                            list.get(getLayoutPosition()).getId(),
                            list.get(getLayoutPosition()).getNextpage(),
                            list.get(getLayoutPosition()).getPublishedDate(),
                            list.get(getLayoutPosition()).getSite(),
                            list.get(getLayoutPosition()).getSource(),
                            list.get(getLayoutPosition()).getSub_site(),
                            list.get(getLayoutPosition()).getSummary(),
                            list.get(getLayoutPosition()).getThumb(),
                            list.get(getLayoutPosition()).getTitle(),
                            list.get(getLayoutPosition()).getViewCount(),
                            list.get(getLayoutPosition()).getCatid());


                    // Starts fresh on each tap, so when nothing is stored the saved list holds
                    // just this article.
                    arrayListBookMark = new ArrayList<>();
                    if (!json.equals("")) {
                        arrayListBookMark = gson.fromJson(json, type);
                        // A matching id removes the stored entry and shows the unliked icon. Only
                        // when no id matches is the article appended and the icon set to liked.
                        for (int i = 0; i < arrayListBookMark.size(); i++) {
                            if (arrayListBookMark.get(i).getId().equals(list.get(getLayoutPosition()).getId())) {
                                isSave = false;
                                imageButtonLike.setBackgroundResource(R.drawable.like);
                                arrayListBookMark.remove(i);
                            }
                        }
                        if (isSave) {
                            arrayListBookMark.add(article);
                            imageButtonLike.setBackgroundResource(R.drawable.liked);
                        }
                    } else {
                        arrayListBookMark.add(article);
                        imageButtonLike.setBackgroundResource(R.drawable.liked);
                    }
                    // onBindViewHolder reads this saved JSON to choose icons on later binds.
                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    String jsonSave = gson.toJson(arrayListBookMark);
                    prefsEditor.putString("save_article", jsonSave);
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            });
        }
    }

    /**
     * Row for positions divisible by 5. It has the same like and history handling as ArticleVH,
     * plus the native ad view that onBindViewHolder shows or hides.
     */
    private static class ArticleSecondVH extends RecyclerView.ViewHolder {
        private final ImageView mImgThumb;
        private final TextView mTvSubject;
        private final TextView mTvTimeRefer;
        private final NativeExpressAdView mNativeAdd;
        private final ImageButton imageButtonLike;
        Boolean isSave;
        ArrayList<Article> arrayListBookMark;
        ArrayList<Article> arrayListXemGanDay;
        ArticleSecondVH(View itemView, final OnEventListener listener, final Context context, final List<Article> list) {
            super(itemView);
            mImgThumb = itemView.findViewById(R.id.imgThumb);
            mTvSubject = itemView.findViewById(R.id.tvSubject);
            mTvTimeRefer = itemView.findViewById(R.id.tvTimeRefer);
            mNativeAdd = itemView.findViewById(R.id.adNativeAdd);
            imageButtonLike = itemView.findViewById(R.id.bt_like);
            arrayListBookMark = new ArrayList<>();
            arrayListXemGanDay = new ArrayList<>();

            imageButtonLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSave = true;
                    SharedPreferences appSharedPrefs = context.getSharedPreferences("save_article",
                            Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = appSharedPrefs.getString("save_article", "");
                    Type type = new TypeToken<List<Article>>() {
                    }.getType();
                    // Reset per tap, so an empty stored string leaves a list containing only the
                    // new bookmark.
                    arrayListBookMark = new ArrayList<>();
                    Article article = new Article(list.get(getLayoutPosition()).getContent(),
                            list.get(getLayoutPosition()).getId(),
                            list.get(getLayoutPosition()).getNextpage(),
                            list.get(getLayoutPosition()).getPublishedDate(),
                            list.get(getLayoutPosition()).getSite(),
                            list.get(getLayoutPosition()).getSource(),
                            list.get(getLayoutPosition()).getSub_site(),
                            list.get(getLayoutPosition()).getSummary(),
                            list.get(getLayoutPosition()).getThumb(),
                            list.get(getLayoutPosition()).getTitle(),
                            list.get(getLayoutPosition()).getViewCount(),
                            list.get(getLayoutPosition()).getCatid());

                    // The same toggle as ArticleVH: a matching id is removed, otherwise the
                    // article is appended.
                    if (!json.equals("")) {
                        arrayListBookMark = gson.fromJson(json, type);
                        for (int i = 0; i < arrayListBookMark.size(); i++) {
                            if (arrayListBookMark.get(i).getId().equals(list.get(getLayoutPosition()).getId())) {
                                isSave = false;
                                imageButtonLike.setBackgroundResource(R.drawable.like);
                                arrayListBookMark.remove(i);
                            }
                        }
                        if (isSave) {
                            arrayListBookMark.add(article);
                            imageButtonLike.setBackgroundResource(R.drawable.liked);
                        }
                    } else {
                        arrayListBookMark.add(article);
                        imageButtonLike.setBackgroundResource(R.drawable.liked);
                    }

                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    String jsonSave = gson.toJson(arrayListBookMark);
                    prefsEditor.putString("save_article", jsonSave);
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                        SharedPreferences appSharedPrefs = context.getSharedPreferences("xem_gan_day",
                                Context.MODE_PRIVATE);

                        Gson gson = new Gson();
                        String json = appSharedPrefs.getString("xem_gan_day", "");
                        Type type = new TypeToken<List<Article>>() {
                        }.getType();

                        boolean isNotInHistory = true;
                        Article article = new Article(list.get(getLayoutPosition()).getContent(),
                                list.get(getLayoutPosition()).getId(),
                                list.get(getLayoutPosition()).getNextpage(),
                                list.get(getLayoutPosition()).getPublishedDate(),
                                list.get(getLayoutPosition()).getSite(),
                                list.get(getLayoutPosition()).getSource(),
                                list.get(getLayoutPosition()).getSub_site(),
                                list.get(getLayoutPosition()).getSummary(),
                                list.get(getLayoutPosition()).getThumb(),
                                list.get(getLayoutPosition()).getTitle(),
                                list.get(getLayoutPosition()).getViewCount(),
                                list.get(getLayoutPosition()).getCatid());

                        // Both row types write the same "xem_gan_day" key, so taps on either
                        // layout build one shared history.
                        if (!json.equals("")) {
                            arrayListXemGanDay = gson.fromJson(json, type);
                            for (int j = 0; j < arrayListXemGanDay.size(); j++) {
                                if (arrayListXemGanDay.get(j).getId().equals(list.get(getLayoutPosition()).getId())) {
                                    isNotInHistory = false;
                                }
                            }
                            if (isNotInHistory) {
                                arrayListXemGanDay.add(article);
                            }
                        } else {
                            arrayListXemGanDay.add(article);
                        }
                        // Keep only the ten most recently viewed articles
                        if (arrayListXemGanDay.size() == 11) {
                            // The oldest entry goes once the eleventh is added, matching
                            // ArticleVH.
                            arrayListXemGanDay.remove(0);
                        }

                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                        String jsonSave = gson.toJson(arrayListXemGanDay);
                        prefsEditor.putString("xem_gan_day", jsonSave);
                        prefsEditor.commit();
                        prefsEditor.apply();
                    }
                }
            });
        }
    }

    /**
     * Rebinds every row, which also rereads the stored bookmarks and refreshes the like icons.
     */
    public void notificationData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mArticleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 5 and 10 get type 1 (the second layout), while 1 through 4 get
        // type 0.
        return position % 5 == 0 ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an id follows the slot and not the article when the list
        // changes.
        return position;
    }
}
