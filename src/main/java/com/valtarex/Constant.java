/*
 * Holds the base endpoint URL as a compile-time string constant.
 */
package com.valtarex;

public class Constant {
    public static final String END_POINT_URL = "http://backend.example/api/";
}
