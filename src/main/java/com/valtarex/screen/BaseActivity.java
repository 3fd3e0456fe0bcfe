/*
 * Base activity that implements the loading and error dialog hooks for its subclasses. onCreate
 * builds one indeterminate progress dialog that neither back press nor an outside touch can
 * cancel. The show and dismiss methods reuse that dialog, so they rely on onCreate having run
 * first.
 */
package com.valtarex.screen;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.valtarex.R;
import com.valtarex.widgets.MessageDialogFragment;
import com.valtarex.widgets.MessageDialogFragment_;

public class BaseActivity extends AppCompatActivity implements OnBaseActivityListener {

  private ProgressDialog mProgressDialog;
  private MessageDialogFragment mMessageDialogFragment;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mProgressDialog = new ProgressDialog(this, R.style.ProgressDialog);
    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setCanceledOnTouchOutside(false);
  }
  @Override
  public void showLoadingMessageDialog() {
    // While the activity is finishing, this call does nothing, so no dialog opens for a screen
    // that is closing.
    if (!isFinishing()) {
      mProgressDialog.show();
    }
  }

  @Override
  public void dismissLoadingMessageDialog() {
    mProgressDialog.dismiss();
  }

  @Override
  public void showErrorMessageDialog(String message) {
    // The fragment is built lazily on the first error and then reused; each call replaces the
    // message before showing it again.
    if (mMessageDialogFragment == null) {
      mMessageDialogFragment = MessageDialogFragment_.builder().build();
    }
    mMessageDialogFragment.setMessage(message);
    mMessageDialogFragment.onShow(this);
  }
}
