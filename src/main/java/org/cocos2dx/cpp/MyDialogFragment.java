/*
 * Shows a two-button rating dialog: the positive button calls AppActivity.rateOK and the negative
 * button calls AppActivity.rateCancel. newInstance only builds a fragment with no arguments.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prilero.killbugs.R;

public class MyDialogFragment extends DialogFragment{
	public static MyDialogFragment newInstance() {
		return new MyDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getActivity() is non-null here because onCreateDialog runs only while the fragment is
		// attached.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_msg);
		builder.setPositiveButton(R.string.dialog_ok,new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						AppActivity.rateOK();
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel,new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				AppActivity.rateCancel();
				
			}
		});
		
		return builder.create();
	}
	
}
