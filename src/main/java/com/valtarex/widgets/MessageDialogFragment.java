/*
 * A dialog fragment that shows one message with an OK button and reports OK taps to an optional
 * listener. The message is read when the dialog is built, so setMessage must come before onShow.
 * onShow calls show only when the mIsOnShowing flag is clear, which stops repeated calls from
 * stacking dialogs. Tapping outside does not close the dialog.
 */
package com.valtarex.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.valtarex.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;

@EFragment
public class MessageDialogFragment extends DialogFragment {

	private static final String TAG = MessageDialogFragment.class.getName();

	/**
	 * Optional and called only for the OK button, not for back or other dismissals.
	 */
	OnMessageDialogListener mOnMessageDialogListener;

	/**
	 * Read when the dialog is created, so it must be set before showing. Kept across recreation.
	 */
	@InstanceState
	String mMessage;

	/**
	 * Blocks a second show while set. Any dismissal, by OK or back, clears it.
	 */
	private boolean mIsOnShowing;

	public interface OnMessageDialogListener {
		void onDismissClick();
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// A null mMessage builds a dialog without message text.
		builder.setMessage(mMessage)
				.setPositiveButton(getString(R.string.tv_text_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mOnMessageDialogListener != null) {
							mOnMessageDialogListener.onDismissClick();
						}
						mIsOnShowing = false;
					}
				});
		Dialog dialog = builder.create();
		// Outside taps are ignored, which leaves OK and back to close it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mIsOnShowing = false;
	}

	public void onShow(Activity activity) {
		if (!mIsOnShowing) {
			mIsOnShowing = true;
			// The class name is used as the fragment tag, and the activity's platform
			// FragmentManager shows it.
			show(activity.getFragmentManager(), TAG);
		}
	}
}
