/*
 * Runs a four-tab icon bar that marks the chosen icon as selected and drives a ViewPager. A tap,
 * or a call to the public setTabSelected(int), goes through onTabClick. onTabClick maps the icon
 * id to a position from 0 to 3, updates the highlight, records whether the tab changed, moves the
 * pager and notifies the listener. setViewPager must be called before any tab is clicked or
 * selected by position, because onTabClick calls the pager directly.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtarex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tab_bar)
public class TabBar extends LinearLayout {

    private final static String TAG = TabBar.class.getSimpleName();

    @ViewById(R.id.imgTabHome)
    ImageView mImgTabHome;

    @ViewById(R.id.imgTabEvent)
    ImageView mImgTabEvent;

    @ViewById(R.id.imgTabNotification)
    ImageView mImgTabNotification;

    @ViewById(R.id.imgTabAccount)
    ImageView mImgTabAccount;

    @ViewById(R.id.lnRoot)
    LinearLayout mLnRoot;

    /**
     * Last position sent to the pager; it starts at home (0) to match the highlight set once the
     * views are bound.
     */
    private int mCurrentTab = TabName.TAB_HOME;
    private OnTabBarListener mOnTabBarListener;
    private ViewPager mViewPager;
    private boolean mIsSameTab;

    /**
     * Source retention means these constants act only as plain int values, which double as the
     * pager page indexes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TabName {
        int TAB_HOME = 0;
        int TAB_EVENT = 1;
        int TAB_NOTIFICATION = 2;
        int TAB_ACCOUNT = 3;
    }


    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context) {
        this(context, null);
    }

    @AfterViews
    void afterViews() {
        // Uses the View overload, so only the highlight changes here; the pager and listener are
        // not touched.
        setTabSelected(mImgTabHome);
    }

    @Click({R.id.imgTabHome, R.id.imgTabEvent, R.id.imgTabNotification, R.id.imgTabAccount})
    void onTabClick(View view) {
        // An id outside the four tabs falls through to 0 and is treated as home.
        int position = 0;
        if (view.getId() == R.id.imgTabHome) {
            position = TabName.TAB_HOME;
        } else if (view.getId() == R.id.imgTabEvent) {
            position = TabName.TAB_EVENT;
        } else if (view.getId() == R.id.imgTabNotification) {
            position = TabName.TAB_NOTIFICATION;
        } else if (view.getId() == R.id.imgTabAccount) {
            position = TabName.TAB_ACCOUNT;
        }
        setTabSelected(view);
        // Compared before mCurrentTab is overwritten: with current 2, tapping notification again
        // gives true, while tapping event gives false.
        mIsSameTab = mCurrentTab == position;
        mCurrentTab = position;
        mViewPager.setCurrentItem(position);
        if (mOnTabBarListener != null) {
            mOnTabBarListener.onTabClick(position);
        }
    }

    /**
     * Selects by position as if the user tapped the icon, so the pager moves and the listener
     * fires; values outside 0 to 3 are only logged.
     */
    public void setTabSelected(@TabName int tabName) {
        if (tabName == TabName.TAB_HOME) {
            onTabClick(mImgTabHome);
        } else if (tabName == TabName.TAB_EVENT) {
            onTabClick(mImgTabEvent);
        } else if (tabName == TabName.TAB_NOTIFICATION) {
            onTabClick(mImgTabNotification);
        } else if (tabName == TabName.TAB_ACCOUNT) {
            onTabClick(mImgTabAccount);
        } else {
            Log.d(TAG, "Do not know tab " + tabName);
        }
    }

    private void setTabSelected(View view) {
        // Every child of the row is cast to ImageView, so the row must hold only ImageViews; only
        // the child whose id matches is selected.
        for (int i = 0; i < mLnRoot.getChildCount(); i++) {
            ImageView iv = (ImageView) mLnRoot.getChildAt(i);
            if (view.getId() == iv.getId()) {
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void setOnTabBarListener(OnTabBarListener onTabBarListener) {
        mOnTabBarListener = onTabBarListener;
    }

    interface OnTabBarListener {
        void onTabClick(int position);
    }

}
