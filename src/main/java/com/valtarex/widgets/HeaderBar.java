/*
 * A toolbar whose layout holds a back button, a title, and a right-side control that is either an
 * image or a text. Its view fields are filled by AndroidAnnotations from the header_bar layout, so
 * the setters work only after that binding has happened. Clicks on the back button and on either
 * right control go to an optional OnHeaderBarListener. When no listener is set, they do nothing.
 * The two right-side setters keep the image and the text mutually exclusive by hiding one when
 * showing the other.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtarex.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_bar)
public class HeaderBar extends Toolbar {

	@ViewById(R.id.btnBack)
	ImageView mBtnBack;

	@ViewById(R.id.imgRight)
	ImageView mImgRight;

	@ViewById(R.id.tvRight)
	TextView mTvRight;

	@ViewById(R.id.tvTitle)
	TextView mTvTitle;

	@ViewById(R.id.llTitle)
	LinearLayout mLlTitle;

	@ViewById(R.id.layoutParent)
	RelativeLayout mLayoutParent;

	private boolean mAnimationEnd = true;

	/**
	 * Optional. Each click handler checks for null before calling it.
	 */
	private OnHeaderBarListener mOnHeaderBarListener;

	/**
	 * Receives the clicks: the back button calls onLeftButtonClick, and both the right image and
	 * the right text call onRightButtonClick.
	 */
	public interface OnHeaderBarListener {
		void onLeftButtonClick();

		void onRightButtonClick();
	}

	public HeaderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HeaderBar(Context context) {
		// Chains through the two-argument constructor to the three-argument one, with null attrs
		// and a defStyleAttr of 0.
		this(context, null);
	}

	public HeaderBar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setOnHeaderBarListener(OnHeaderBarListener onHeaderBarListener) {
		mOnHeaderBarListener = onHeaderBarListener;
	}

	@Click(R.id.btnBack)
	void onLeftButtonClick() {
		if (mOnHeaderBarListener != null) {
			mOnHeaderBarListener.onLeftButtonClick();
		}
	}

	/**
	 * The image and the text share one handler, so the listener cannot tell which of them was
	 * tapped.
	 */
	@Click({ R.id.imgRight, R.id.tvRight })
	void onRightButtonClick() {
		if (mOnHeaderBarListener != null) {
			mOnHeaderBarListener.onRightButtonClick();
		}
	}

	public void setImageResourceForRightImg(int drawableResource) {
		// Shows the image and hides the text, so only one right-side control is visible at a time.
		mImgRight.setVisibility(View.VISIBLE);
		mTvRight.setVisibility(View.GONE);
		mImgRight.setImageResource(drawableResource);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Overridden to color the inner parent layout rather than the toolbar itself.
		mLayoutParent.setBackgroundColor(color);
	}

	public void setBackIcon(int res) {
		mBtnBack.setImageResource(res);
	}

	public void setTitleColor(int color) {
		mTvTitle.setTextColor(color);
	}

	public void setBackVisibility(int visibility) {
		mBtnBack.setVisibility(visibility);
	}

	public void setSelectedForRightImage(boolean selected) {
		mImgRight.setSelected(selected);
	}

	public void setTextRightButton(String string) {
		// The reverse of setImageResourceForRightImg: the text is shown and the image hidden.
		mTvRight.setVisibility(View.VISIBLE);
		mImgRight.setVisibility(View.GONE);
		mTvRight.setText(string);
	}
}
