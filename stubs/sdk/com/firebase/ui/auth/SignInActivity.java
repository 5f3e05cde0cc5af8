/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth is not served, nor the
 * firebase-auth it needs). Its sign-in flow is SignInActivity: a screen that takes a phone number
 * and signs its owner in with the Firebase Auth stand-in, without sending or checking any code.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Verify (android.R.id.button1) signs in the number typed (android.R.id.edit) and returns RESULT_OK
 * with a response; Back returns RESULT_CANCELED with no data.
 */
public class SignInActivity extends Activity {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText phoneNumber = new EditText(this);
        phoneNumber.setId(android.R.id.edit);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        Button verify = new Button(this);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(v -> {
            String number = phoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                phoneNumber.setError("Enter your phone number");
                return;
            }
            FirebaseAuth.getInstance().signInWithPhoneNumber(number);
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, number));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneNumber);
        layout.addView(verify);
        setContentView(layout);
    }
}
