/*
 * A concrete TabBar that inflates the tab_bar layout into itself, binds the icon and row fields by
 * id, routes each icon's click to onTabClick and then runs afterViews. The constructors register
 * the instance with its own notifier. onFinishInflate inflates the layout once and fires that
 * notifier, which calls onViewChanged to do the binding. The static build methods construct an
 * instance and call onFinishInflate directly, so bars created in code also get their views; a bar
 * inflated from XML gets the same call from the framework.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtarex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabBar_ extends TabBar
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once, for
     * example after build and again later.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; it holds the listener registered during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabBar_(Context context) {
        super(context);
        init_();
    }

    public TabBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TabBar_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TabBar build(Context context, AttributeSet attrs, int defStyleAttr) {
        TabBar_ instance = new TabBar_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tab_bar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the current one so the registration lands on it,
        // then restores the previous notifier so other views being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TabBar build(Context context, AttributeSet attrs) {
        TabBar_ instance = new TabBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TabBar build(Context context) {
        TabBar_ instance = new TabBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the checks below then skip
        // wiring a click for that icon.
        mImgTabNotification = ((ImageView) hasViews.findViewById(R.id.imgTabNotification));
        mImgTabAccount = ((ImageView) hasViews.findViewById(R.id.imgTabAccount));
        mImgTabHome = ((ImageView) hasViews.findViewById(R.id.imgTabHome));
        mLnRoot = ((LinearLayout) hasViews.findViewById(R.id.lnRoot));
        mImgTabEvent = ((ImageView) hasViews.findViewById(R.id.imgTabEvent));
        if (mImgTabHome != null) {
            mImgTabHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabBar_.this.onTabClick(view);
                }
            });
        }
        if (mImgTabEvent != null) {
            mImgTabEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabBar_.this.onTabClick(view);
                }
            });
        }
        if (mImgTabNotification != null) {
            mImgTabNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabBar_.this.onTabClick(view);
                }
            });
        }
        if (mImgTabAccount != null) {
            mImgTabAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabBar_.this.onTabClick(view);
                }
            });
        }
        // Runs last, once every field is bound, because afterViews reads mImgTabHome and walks
        // mLnRoot.
        afterViews();
    }

}
