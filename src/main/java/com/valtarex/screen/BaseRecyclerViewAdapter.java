/*
 * Gives RecyclerView adapters a Context fixed at construction, so subclasses inflate rows and load
 * images through getContext without keeping their own copy.
 */
package com.valtarex.screen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps the Context that the adapters inflate their rows with.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    protected BaseRecyclerViewAdapter(@NonNull Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
