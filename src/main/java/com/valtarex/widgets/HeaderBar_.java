/*
 * A HeaderBar subclass that inflates header_bar into itself once and then binds the view fields
 * and click listeners. Each constructor calls init_, which registers this view with its own
 * notifier. When onFinishInflate runs, the layout is inflated, and the notifier calls
 * onViewChanged, which looks up each child by id and attaches the click handlers. The static build
 * factories construct the view and call onFinishInflate directly, for use outside XML inflation.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderBar_ extends HeaderBar implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating header_bar twice when both build() and the framework call
	 * onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HeaderBar_(Context context) {
		super(context);
		init_();
	}

	public HeaderBar_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public HeaderBar_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	public static HeaderBar build(Context context) {
		HeaderBar_ view = new HeaderBar_(context);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// Inflates into this view as parent, so the children become part of the toolbar, and
			// findViewById in onViewChanged finds them.
			inflate(getContext(), R.layout.header_bar, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The static current notifier is swapped out and then restored, so this view registers
		// only with its own notifier and leaves the previous one as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static HeaderBar build(Context context, AttributeSet attrs) {
		HeaderBar_ view = new HeaderBar_(context, attrs);
		view.onFinishInflate();
		return view;
	}

	public static HeaderBar build(Context context, AttributeSet attrs, int defStyleAttr) {
		HeaderBar_ view = new HeaderBar_(context, attrs, defStyleAttr);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each child is looked up by id. Views missing from the layout stay null, and their click
		// listeners are skipped below.
		mLayoutParent = (RelativeLayout) hasViews.findViewById(R.id.layoutParent);
		mTvTitle = (TextView) hasViews.findViewById(R.id.tvTitle);
		mImgRight = (ImageView) hasViews.findViewById(R.id.imgRight);
		mTvRight = (TextView) hasViews.findViewById(R.id.tvRight);
		mLlTitle = (LinearLayout) hasViews.findViewById(R.id.llTitle);
		mBtnBack = (ImageView) hasViews.findViewById(R.id.btnBack);
		if (mBtnBack != null) {
			mBtnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onLeftButtonClick();
				}
			});
		}
		if (mImgRight != null) {
			// The image and the text both route to onRightButtonClick, which is a no-op when no
			// listener is set.
			mImgRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onRightButtonClick();
				}
			});
		}
		if (mTvRight != null) {
			mTvRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onRightButtonClick();
				}
			});
		}
	}
}
