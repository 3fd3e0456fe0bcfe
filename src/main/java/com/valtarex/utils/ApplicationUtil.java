/*
 * Static helpers for input checks and for mapping a category number to a color. An email is
 * checked against the platform's EMAIL_ADDRESS pattern. A password passes when it is non-null and
 * has at least six characters. Category numbers 0 to 12 map to fixed colors parsed from hex
 * strings.
 */
package com.valtarex.utils;

import android.graphics.Color;
import android.util.Patterns;

public final class ApplicationUtil {

    private ApplicationUtil() { }

    public static boolean isValidEmail(String email) {
        // A null email makes the matcher call throw, unlike isValidPassword, which returns false
        // for null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // Only length is checked: "abcdef" passes and "abcde" fails.
        return (password != null && password.length() >= 6);
    }

    public static int getColorCategory(int category) {
        // Returned as-is for categories outside 0 to 12, so callers get 1 rather than a parsed
        // color.
        int result = 1;
        switch (category){
            case 0:
                result = Color.parseColor("#E53935");
                break;
            case 1:
                result = Color.parseColor("#FFC107");
                break;
            case 2:
                // Cases 2, 6 and 7 use the same color string.
                result = Color.parseColor("#9C27B0");
                break;
            case 3:
                result = Color.parseColor("#FFEB3B");
                break;
            case 4:
                result = Color.parseColor("#FF5722");
                break;
            case 5:
                result = Color.parseColor("#795548");
                break;
            case 6:
                result = Color.parseColor("#9C27B0");
                break;
            case 7:
                result = Color.parseColor("#9C27B0");
                break;
            case 8:
                result = Color.parseColor("#009688");
                break;
            case 9:
                result = Color.parseColor("#2196F3");
                break;
            case 10:
                result = Color.parseColor("#673AB7");
                break;
            case 11:
                result = Color.parseColor("#8BC34A");
                break;
            case 12:
                result = Color.parseColor("#0091EA");
                break;
            default:break;
        }
        return result;
    }

}
