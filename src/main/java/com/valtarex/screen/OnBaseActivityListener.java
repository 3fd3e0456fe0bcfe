/*
 * Dialog hooks a screen can call: show or dismiss loading, and show an error message.
 */
package com.valtarex.screen;

interface OnBaseActivityListener {

  void showLoadingMessageDialog();

  void dismissLoadingMessageDialog();

  void showErrorMessageDialog(String message);
}
