/*
 * A text view that applies the same fixed look in each of its three constructors. It sets
 * horizontal padding from Common.getRealDP(7), vertical padding from Common.getRealDP(2), black
 * text and a normal typeface. These calls run after the superclass constructor, so they override
 * padding, text color and style given in XML attributes. An int setTextSize overload treats the
 * size as sp and resets the typeface.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valtarex.utils.Common;

public class ContentTextView extends AppCompatTextView {

    public ContentTextView(Context context) {
        super(context);
        setPadding(Common.getRealDP(7, context), Common.getRealDP(2, context),
                Common.getRealDP(7, context), Common.getRealDP(2, context));
        // The color is read from resources with the single-argument getColor, so the theme is not
        // applied.
        setTextColor(getResources().getColor(android.R.color.black));
        setTypeface(null, Typeface.NORMAL);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(Common.getRealDP(7, context), Common.getRealDP(2, context),
                Common.getRealDP(7, context), Common.getRealDP(2, context));
        setTextColor(getResources().getColor(android.R.color.black));
        setTypeface(null, Typeface.NORMAL);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(Common.getRealDP(7, context), Common.getRealDP(2, context),
                Common.getRealDP(7, context), Common.getRealDP(2, context));
        setTextColor(getResources().getColor(android.R.color.black));
        setTypeface(null, Typeface.NORMAL);
    }

    /**
     * An int argument selects this overload. A float argument still goes to
     * TextView.setTextSize(float), which skips the typeface reset.
     */
    public void setTextSize(int size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP , size);
        setTypeface(null,Typeface.NORMAL);
    }

}
