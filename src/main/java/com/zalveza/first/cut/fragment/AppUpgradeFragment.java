/*
 * Shows an upgrade prompt as a dialog over the splash host. The argument bundle supplies the
 * update type, the button labels and a background image URL, and createUi lays out the dialog from
 * them. The same type also decides what the back key does. Clicks and the back key hand control to
 * the host, which must be a SplashActivity. The back-key listener is installed in onResume and
 * removed in onPause, so it acts only while the fragment is resumed.
 */
package com.zalveza.first.cut.fragment;

import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.android.volley.ui.NetworkImageViewPlus;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.SplashActivity;

public class AppUpgradeFragment extends BaseFragment  implements View.OnClickListener{
    public static final String KEY_UPDATE_TYPE = "key_update_type";
    public static final String KEY_UPDATE_LABEL = "key_updated_label";
    public static final String KEY_REMINDER_LABEL = "key_reminder_label";
    public static final String KEY_UPDATE_IMAGE = "key_update_image";


    private Button updateButton;
    private Button remindLaterButton;
    private NetworkImageViewPlus networkImageViewPlus;

    private String updateType;
    private String updateImage;
    private String updateLabel;
    private String reminderLabel;

    @Override
    public void updateUi() {

    }

    @Override
    public void updateNetworkChange(NetworkInfo.State state) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.app_upgrade_fragment_layout, container, false);

        // A window feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content after onCreateView returns. getDialog is non-null only
        // when the fragment is shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        updateButton = (Button) rootView.findViewById(R.id.update_button);
        updateButton.setOnClickListener(this);

        remindLaterButton = (Button)rootView.findViewById(R.id.remind_later_button);
        remindLaterButton.setOnClickListener(this);

        networkImageViewPlus = (NetworkImageViewPlus) rootView.findViewById(R.id.upgrade_background_image);

        // The arguments must be present and must carry the type, because createUi calls
        // equalsIgnoreCase on it without a null check.
        Bundle getBundle =  getArguments();

        updateType = getBundle.getString(KEY_UPDATE_TYPE);
        reminderLabel = getBundle.getString(KEY_REMINDER_LABEL);
        updateLabel = getBundle.getString(KEY_UPDATE_LABEL);
        updateImage = getBundle.getString(KEY_UPDATE_IMAGE);

        createUi();
        return rootView;
    }

    private void createUi() {

        // Matching ignores case, so "hard" also takes this branch. Any type other than hard or
        // soft leaves both buttons with their layout text and loads no image.
        if (updateType.equalsIgnoreCase("Hard")) {
            remindLaterButton.setVisibility(View.INVISIBLE);
            updateButton.setText(updateLabel);
            networkImageViewPlus.setImageUrl(updateImage, getImageRequestManager(getActivity()).getImageLoader());

        } else if (updateType.equalsIgnoreCase("Soft")) {
            updateButton.setText(updateLabel);
            remindLaterButton.setText(reminderLabel);
            networkImageViewPlus.setImageUrl(updateImage, getImageRequestManager(getActivity()).getImageLoader());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button first notifies the host, then closes the dialog.
            case R.id.remind_later_button:
                ((SplashActivity)getActivity()).remindLaterEvent();
                getDialog().dismiss();
                break;
            case R.id.update_button: {
                ((SplashActivity)getActivity()).updateNowEvent();
                getDialog().dismiss();
                break;
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                    // Only the release of the back key acts, so one press runs moveToNext or
                    // finish once. The press itself returns false.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {

                        if (updateType.equalsIgnoreCase("Soft")) {
                            ((SplashActivity)getActivity()).moveToNext();
                        }else if (updateType.equalsIgnoreCase("hard")) {
                            getActivity().finish();
                        }

                        // The release is consumed for every type, including unrecognized ones, so
                        // the dialog's own back handling does not cancel it.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        getDialog().setOnKeyListener(null);
    }
}
