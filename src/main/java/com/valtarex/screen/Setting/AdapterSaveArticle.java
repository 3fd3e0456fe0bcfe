/*
 * Binds a list of articles to item_save_article rows. Each row shows the thumbnail loaded with
 * Glide, the title and the source. The adapter keeps the list reference it was given, so its item
 * count and binding follow whatever that list holds now.
 */
package com.valtarex.screen.Setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtarex.R;
import com.valtarex.data.model.Article;
import com.valtarex.screen.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Rows of the saved and recently viewed screens. It shows the screen's own list, so a removal
 * there shows after notifyDataSetChanged.
 */
public class AdapterSaveArticle extends BaseRecyclerViewAdapter<AdapterSaveArticle.ViewHolder> {
    /**
     * Shared with the caller, not copied: a change made through the caller's reference needs a
     * notify call before the rows match it.
     */
    private ArrayList<Article> mArrayList;

    public AdapterSaveArticle(Context context, ArrayList<Article> arrayList) {
        super(context);
        mArrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_save_article, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays below getItemCount, which is mArrayList.size(), as long as the list is
        // not changed without a notify.
        Article article = mArrayList.get(position);
        Glide.with(getContext()).load(article.getThumb()).into(holder.imgThumb);
        holder.tvSubject.setText(article.getTitle());
        holder.tvTimeRefer.setText(article.getSource());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        TextView tvSubject;
        TextView tvTimeRefer;

        /**
         * Each of the three views is looked up once per holder, so binding a row does not search
         * the row tree again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvTimeRefer = itemView.findViewById(R.id.tvTimeRefer);
        }
    }
}
