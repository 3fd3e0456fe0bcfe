/*
 * Presenter contract bound to a view type T, with setView plus onStart and onStop hooks.
 */
package com.valtarex.screen;

public interface BasePresenter<T> {

  void setView(T view);

  void onStart();

  void onStop();
}
