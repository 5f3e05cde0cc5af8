/*
 * Explains a permission request before it is made. newInstance stores the button labels, a request
 * code, the permission names and the message in the arguments. onCreateDialog reads them back and
 * builds an AlertDialog whose buttons pass that code and those permissions to the allow or the
 * cancel listener. The dialog never requests permissions itself; that is left to the
 * AllowPermissionDialog implementation. Unlike the other confirm dialogs here, it uses the support
 * DialogFragment and does not set cancelability.
 */
package com.zalveza.first.cut.dynamic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalveza.first.cut.dynamic.listeners.AllowPermissionDialog;
import com.zalveza.first.cut.dynamic.listeners.CancelPermissionDialog;

/**
 * Says why permissions are needed before the system asks; the answer goes to the two listeners.
 */
public class PermissionDialog extends DialogFragment {

    private AllowPermissionDialog allowPermissionDialog;
    private CancelPermissionDialog cancelPermissionDialog;

    public static PermissionDialog newInstance(String positiveText, String negativeText, int code,
                                               String[] permissions, String message) {
        Bundle args = new Bundle();
        args.putString("positiveText", positiveText);
        args.putString("negativeText", negativeText);
        args.putInt("code", code);
        args.putStringArray("permissions", permissions);
        args.putString("message", message);
        PermissionDialog dialog = new PermissionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setAllowPermissionDialog(AllowPermissionDialog allowPermissionDialog) {
        this.allowPermissionDialog = allowPermissionDialog;
    }

    public void setCancelPermissionDialog(CancelPermissionDialog cancelPermissionDialog) {
        this.cancelPermissionDialog = cancelPermissionDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Code and permissions are read once into finals, so both click handlers pass exactly the
        // values that came with the arguments.
        final int code = args.getInt("code");
        final String[] permissions = args.getStringArray("permissions");
        // Closing the dialog with back calls neither listener, so the caller hears nothing in that
        // case.
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positiveText"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (allowPermissionDialog != null) {
                            allowPermissionDialog.allowPermission(code, permissions);
                        }
                    }
                })
                .setNegativeButton(args.getString("negativeText"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelPermissionDialog != null) {
                            cancelPermissionDialog.cancelPermission(code, permissions);
                        }
                    }
                })
                .create();
    }
}
