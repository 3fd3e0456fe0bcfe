package com.valtarex.utils;

import android.content.Context;
import android.util.TypedValue;

public final class Common {

    private Common() { }

    /**
     * Converts dp to pixels on this device's screen.
     */
    public static int getRealDP(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
