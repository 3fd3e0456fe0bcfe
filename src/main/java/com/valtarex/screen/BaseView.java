package com.valtarex.screen;

/**
 * Base interface for all views.
 */
public interface BaseView {
}
