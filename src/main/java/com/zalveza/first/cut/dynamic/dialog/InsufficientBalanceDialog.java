/*
 * Warns that the points do not cover a purchase. newInstance keeps the title, message and
 * sub-message in the arguments. onCreateDialog shows the title, with the two texts joined by a
 * newline. The buy_pack button calls openViewPack on the listener set by the caller; that listener
 * is a plain field and is not saved with the arguments.
 */
package com.zalveza.first.cut.dynamic.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.listeners.OpenViewPackListener;

/**
 * Tells that the points do not cover a channel; View packs asks the listener to open the packs.
 */
public class InsufficientBalanceDialog extends DialogFragment {

    private OpenViewPackListener openViewPackListener;

    public static InsufficientBalanceDialog newInstance(boolean cancelable, String title, String message,
                                                        String subMessage) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("subMessage", subMessage);
        InsufficientBalanceDialog dialog = new InsufficientBalanceDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setOpenViewPackListener(OpenViewPackListener openViewPackListener) {
        this.openViewPackListener = openViewPackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A null message or sub-message shows as the text "null", because the two are joined by
        // string concatenation.
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message") + "\n" + args.getString("subMessage"))
                .setPositiveButton(R.string.buy_pack, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the button only dismisses the dialog.
                        if (openViewPackListener != null) {
                            openViewPackListener.openViewPack();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
