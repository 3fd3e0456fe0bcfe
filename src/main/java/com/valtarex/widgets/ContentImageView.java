/*
 * An ImageView that sets fixed padding in every constructor. Horizontal padding comes from
 * Common.getRealDP(15) and vertical padding from Common.getRealDP(2), both computed from the given
 * context. Because the padding is set after the superclass constructor, it replaces any padding
 * given in XML attributes.
 */
package com.valtarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valtarex.utils.Common;

public class ContentImageView extends ImageView {

    public ContentImageView(Context context) {
        super(context);
        setPadding(Common.getRealDP(15, context), Common.getRealDP(2, context),
                Common.getRealDP(15, context), Common.getRealDP(2, context));
    }

    public ContentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(Common.getRealDP(15, context), Common.getRealDP(2, context),
                Common.getRealDP(15, context), Common.getRealDP(2, context));
    }

    public ContentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(Common.getRealDP(15, context), Common.getRealDP(2, context),
                Common.getRealDP(15, context), Common.getRealDP(2, context));
    }
}
