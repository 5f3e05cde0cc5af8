/*
 * Builds an alert with a single OK button through AlertDialog.Builder, and the host shows it as a
 * DialogFragment. The OK handler acts on getActivity(), so it only works while the fragment is
 * attached. Closing the dialog any other way leaves the activity open, and no result is set by
 * this dialog.
 */
package com.zalveza.first.cut.dynamic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalveza.first.cut.R;

/**
 * Shown when the pack page reports a payment; OK closes the pack screen with RESULT_OK.
 */
public class SuccessPackFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.payment_successful)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so it goes back to whichever screen
                        // started this activity for a result.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .create();
    }
}
