/*
 * Stand-in for Facebook Account Kit. Asked for: com.facebook.android:account-kit-sdk:4.39.0, whose
 * dependencies are not served. Its login is AccountKitActivity: a screen that takes a phone number
 * and logs its owner in without sending or checking any code.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKitLoginResult;

/**
 * Shows the configured number (android.R.id.edit) to confirm or change; Verify
 * (android.R.id.button1) returns RESULT_OK with a logged-in result for it, Back returns
 * RESULT_CANCELED with a cancelled one. The result is the extra "account_kit_log_in_result".
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    private static final String EXTRA_LOGIN_RESULT = "account_kit_log_in_result";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        final EditText phoneNumber = new EditText(this);
        phoneNumber.setId(android.R.id.edit);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        if (configuration != null) {
            phoneNumber.setText(configuration.getInitialPhoneNumber());
        }
        Button verify = new Button(this);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(v -> {
            String number = phoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                phoneNumber.setError("Enter your phone number");
                return;
            }
            finishWith(RESULT_OK, AccountKitLoginResult.loggedIn(number));
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneNumber);
        layout.addView(verify);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, AccountKitLoginResult.cancelled());
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        setResult(resultCode, new Intent().putExtra(EXTRA_LOGIN_RESULT, result));
        finish();
    }
}
