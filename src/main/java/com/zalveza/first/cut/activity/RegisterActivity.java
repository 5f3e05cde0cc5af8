/*
 * Signs a user in by mobile number in one of two modes picked in onCreate from a stored flag. The
 * first is a form flow: it posts the number, confirms it through an Account Kit phone login and
 * posts the returned tokens for verification. The second is a Firebase UI phone sign-in whose uid
 * is posted instead. Each backend call goes through NetworkManager with this activity as listener,
 * and onResponse routes replies by request identifier. On success the session is stored in
 * SharedPrefrence, then the launching deep link is followed via moveToNext or the activity
 * finishes with RESULT_OK. Background tasks supply location for the registration post and an
 * advertising ID before each login post.
 */
package com.zalveza.first.cut.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.NetworkManager;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.auth.FirebaseAuth;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.adapter.NothingSelectedSpinnerAdapter;
import com.zalveza.first.cut.app.MiniMoviesApplication;
import com.zalveza.first.cut.broadcastreciver.OtpSmsReceiver;
import com.zalveza.first.cut.dynamic.activity.DynamicOfflineActivity;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.hint.GoogleHintAuth;
import com.zalveza.first.cut.services.PromoNetworkHitWithKeyService;
import com.zalveza.first.cut.tracking.Event;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;
import com.zalveza.first.cut.utils.network.location.LocationDetector;
import com.zalveza.first.cut.utils.network.location.LocationUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click, long-click, Volley response and error, SMS OTP, credential-hint and two
 * location callback interfaces, so every asynchronous result lands back in this one instance and
 * the fields below carry state between those callbacks.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, Response.ErrorListener, Response.Listener<JSONObject>, OtpSmsReceiver.OnOtpReceived, GoogleHintAuth.SigleUserCredential, LocationDetector.LocationChangeListener, LocationUtil.LocationCallback {

    /**
     * Default animation length in milliseconds, used by animateToVisible when it is passed -1.
     */
    private static final long LIST_ANIM_OUT_TIME = 2000L;
    /**
     * Request identifiers for the USERDATA-shaped replies handled in onResponse; they must stay
     * distinct from 1025, 1026 and 1028, which the same method also switches on.
     */
    private static final int ID_POST_REGISTER = 1002;
    private static final int ID_POST_VERIFY_OTP = 1003;
    /**
     * Permission request code for the phone-state, SMS receive and SMS send set; a grant re-clicks
     * the send OTP button so registration resumes without another tap.
     */
    private static final int REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE = 1;
    /**
     * Permission request code whose grant retries networkRequestForFirebaseAuth with the stored
     * uId.
     */
    private static final int REQUEST_DEVICE_ID_FIREBASE = 2;
    private Button sendOTPBtn;
    private EditText numberET;
    /**
     * Sticky validation flag: checkValidation only ever sets it false, so onClick resets it to
     * true after showing the error, otherwise every later tap would keep failing.
     */
    private boolean isValid = true;
    private TextInputLayout numberTIL;
    private String validationError;
    private ProgressDialog progressDialog;
    private EditText nameET;
    private EditText locationET;
    private EditText dobET;
    private TextInputLayout nameTIL;
    private TextInputLayout locationTIL;
    private TextInputLayout dobTIL;
    private Spinner gender;
    /**
     * Deep-link URI from the launching intent; when non-null, a successful login routes through
     * moveToNext instead of simply finishing.
     */
    private Uri data;
    private String browseAndEarnQueryString;
    private TextView tv_termsCondition;
    private String advertId;
    private TextInputLayout referredTIL;
    private EditText refferedET;
    private EditText otpET;
    /**
     * Created and registered only in the form flow, so it stays null in Firebase mode.
     */
    private OtpSmsReceiver otpSmsReceiver;
    private Button resendOTPBtn;
    private Button confirmOTPBtn;
    private TextView titleText;
    private LinearLayout signUpContainer;
    private LinearLayout otpContainer;
    private CheckBox checkBoxAgree;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Last resolved coordinates, left at 0 until a location task completes;
     * networkOperationRegistration sends NA for a value of exactly 0.
     */
    private double longitude;
    private double latitude;
    private LocationDetector gps;
    private LocationUtil locationUtil;
    /**
     * Readable place name from LocationAddressTask; it starts empty so the length and empty checks
     * work before any lookup has finished.
     */
    private String cityName = "";
    private FrameLayout locationFrameLayout;
    /**
     * Read from the intent extra. When true, a successful login finishes the activity without
     * calling goToHome, and the back dialog's skip button finishes without checking the network.
     */
    private boolean isLoginRequired;
    private boolean isManualLocation = false;
    private FrameLayout locationManualFrameLayout;
    /**
     * Request code for the Account Kit phone login launched by phoneLogin and matched in
     * onActivityResult.
     */
    public static int APP_REQUEST_CODE = 99;
    /**
     * Account Kit result stored by onActivityResult; networkOperationOTPVerification reads its
     * access token and authorization code, so it has to be set before that method builds its
     * request.
     */
    private AccountKitLoginResult loginResult;
    private TextInputLayout otpTIL;
    /**
     * Provider list for Firebase UI, filled and emptied within startFirebaseSignIn.
     */
    private List<AuthUI.IdpConfig> providers;
    /**
     * Activity request code for the Firebase UI sign-in screen, matched in onActivityResult.
     */
    private static final int RC_SIGN_IN = 1028;
    /**
     * Firebase user ID kept across the advertising-ID fetch and permission callbacks, so
     * networkRequestForFirebaseAuth can be re-entered with it.
     */
    private String uId;
    /**
     * Assigned only in the Firebase branch of onCreate; onActivityResult reads it only for
     * RC_SIGN_IN results.
     */
    private FirebaseAuth mAuth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The flags and the deep-link data are read before setContentView so that both modes below
        // can use them.
        isLoginRequired = intent.getBooleanExtra("isLoginRequired", false);
        String actionTemp = intent.getAction();
        data = intent.getData();
        setContentView(R.layout.activity_registration);

        // Selects the flow: the form-based Account Kit sign-up when the stored Firebase flag is
        // false, otherwise the Firebase UI sign-in in the else branch, where none of the form
        // views are wired.
        if (!SharedPrefrence.getIsFirebaseLogin(RegisterActivity.this)) {

            // The skip button either finishes the activity or disappears, depending on the
            // isLoginSkippable extra, which defaults to false.
            if (intent.getBooleanExtra("isLoginSkippable",false)) {
                findViewById(R.id.btn_skip_login).setOnClickListener(this);
            } else {
                findViewById(R.id.btn_skip_login).setVisibility(View.GONE);
            }


            setSupportActionBar((Toolbar) findViewById(R.id.toolbar_lay));
            final ActionBar ab = getSupportActionBar();
            // The home arrow is handled in onOptionsItemSelected, which decides by the separate
            // title text view, not by the action bar title.
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);

            gender = (Spinner) findViewById(R.id.spinner_gender);
            signUpContainer = (LinearLayout) findViewById(R.id.ll_sign_up_container);
            otpContainer = (LinearLayout) findViewById(R.id.ll_opt_container);
            locationFrameLayout=(FrameLayout)findViewById(R.id.container_location);
            locationManualFrameLayout=(FrameLayout)findViewById(R.id.container_location_manual);

            nameTIL = (TextInputLayout) findViewById(R.id.til_name);
            numberTIL = (TextInputLayout) findViewById(R.id.til_number);
            locationTIL = (TextInputLayout) findViewById(R.id.til_location);
            dobTIL = (TextInputLayout) findViewById(R.id.til_dob);
            otpTIL = (TextInputLayout) findViewById(R.id.til_otp);
            referredTIL = (TextInputLayout) findViewById(R.id.til_referredBy);

            nameET = (EditText) findViewById(R.id.et_name);
            numberET = (EditText) findViewById(R.id.et_number);
            locationET = (EditText) findViewById(R.id.et_location);
            dobET = (EditText) findViewById(R.id.et_dob);
            otpET = (EditText) findViewById(R.id.et_otp);

            refferedET = (EditText) findViewById(R.id.et_referredBy);

            sendOTPBtn = (Button) findViewById(R.id.btn_send_otp);
            resendOTPBtn = (Button) findViewById(R.id.btn_resend_otp);
            confirmOTPBtn = (Button) findViewById(R.id.btn_confirm);
            titleText = (TextView) findViewById(R.id.tv_back);
            sendOTPBtn.setOnClickListener(this);
            resendOTPBtn.setOnClickListener(this);
            confirmOTPBtn.setOnClickListener(this);
            // Date of birth and location are filled by a picker and by the location lookup. These
            // fields take no typed input and are not focusable, so a tap goes straight to onClick.
            dobET.setInputType(InputType.TYPE_NULL);
            dobET.setOnClickListener(this);
            dobET.setFocusable(false);
            locationET.setInputType(InputType.TYPE_NULL);
            locationET.setOnClickListener(this);
            locationET.setFocusable(false);
            nameET.setOnClickListener(this);
            numberET.setOnClickListener(this);
            sendOTPBtn = (Button) findViewById(R.id.btn_send_otp);
            resendOTPBtn = (Button) findViewById(R.id.btn_resend_otp);
            confirmOTPBtn = (Button) findViewById(R.id.btn_confirm);
            titleText = (TextView) findViewById(R.id.tv_back);
            sendOTPBtn.setOnClickListener(this);
            resendOTPBtn.setOnClickListener(this);
            confirmOTPBtn.setOnClickListener(this);
            dobET.setInputType(InputType.TYPE_NULL);
            dobET.setOnClickListener(this);
            dobET.setFocusable(false);
            locationET.setInputType(InputType.TYPE_NULL);
            locationET.setOnClickListener(this);
            locationET.setFocusable(false);
            nameET.setOnClickListener(this);
            numberET.setOnClickListener(this);

            checkBoxAgree = (CheckBox) findViewById(R.id.checbox_agree);
            tv_termsCondition = (TextView) findViewById(R.id.agree_terms_text);

            // A long press on location switches to manual location mode through onLongClick.
            locationET.setOnLongClickListener(this);

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date. Its listener formats the chosen date as a
            // two-digit day, short month name and four-digit year joined by hyphens, in the
            // default locale.
            datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            Calendar mCal = Calendar.getInstance();
                            mCal.set(year, monthOfYear, dayOfMonth);

                            simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            dobET.setText(simpleDateFormat.format(mCal.getTime()));
                        }

                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));

            ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.gender, R.layout.spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // Wraps the gender adapter and passes a separate layout to use while nothing has been
            // chosen.
            NothingSelectedSpinnerAdapter spinnerAdapter = new NothingSelectedSpinnerAdapter(adapter, R.layout.spinner_item_nothing_selected_gender, RegisterActivity.this);

            gender.setAdapter(spinnerAdapter);

            gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any selection clears the gender error text and closes the keyboard; the
                    // position switch takes no action for any value.
                    final TextView tv_error = (TextView) findViewById(R.id.tv_gender_error);
                    tv_error.setVisibility(View.GONE);
                    hideKeyboard();

                    switch (position) {
                        case 1:
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    hideKeyboard();
                }

            });

            SpannableString ss = new SpannableString(getString(R.string.txt_agree_terms_condition));
            // Locates the clickable phrase inside the full agreement sentence. The phrase string
            // must occur in the sentence, because indexOf would return -1 and setSpan rejects a
            // negative start.
            int termsStart = getString(R.string.txt_agree_terms_condition).indexOf(getString(R.string._sapnaable_txt_agree_terms_condition), 0);
            int termsEnd = termsStart + getString(R.string._sapnaable_txt_agree_terms_condition).length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the terms screen, passing the phrase text under the
                    // TERMS_AND_CONDITIONS extra.
                    Intent intent = new Intent(RegisterActivity.this, TAndCActivity.class);
                    intent.putExtra("TERMS_AND_CONDITIONS", getString(R.string._sapnaable_txt_agree_terms_condition));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true); // set to false to remove underline
                    ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.terms_condition_color));
                }
            };

            ss.setSpan(clickableSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_termsCondition.setText(ss);
            tv_termsCondition.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod makes the span react to taps; the transparent highlight stops the
            // tapped text from being tinted.
            tv_termsCondition.setHighlightColor(Color.TRANSPARENT);

            locationViewSetupGps();

            signUpContainerView();

            // The SMS receiver is registered here for the activity's whole life, but it gets a
            // listener only in otpContainerView; onDestroy unregisters it.
            otpSmsReceiver = new OtpSmsReceiver();

            /*
             * Register to receive incoming SMS broadcasts
             */
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            registerReceiver(otpSmsReceiver, filter);
            // LocationUtil gets this activity as both context and callback, so onLocationChanged
            // fires here. requestLocationInfo starts an immediate lookup when it is allowed.
            locationUtil = new LocationUtil(this, this);
            requestLocationInfo();

            if (isLoginRequired) {
                Toast.makeText(this, R.string.watch_more_videos_after_login, Toast.LENGTH_LONG).show();
            }
        } else {
            // Firebase mode: providers must exist before startFirebaseSignIn adds to it, and both
            // form containers are hidden because none of their fields are used in this flow.
            mAuth = FirebaseAuth.getInstance();
            providers = new ArrayList<>();
            startFirebaseSignIn();
            hideAllContainerView();


        }
    }

    /***
     * view setup when permission Granted
     **/

    private void locationViewSetupGps() {
    }

    /***
     * view setup when permission not granted
     * **/

    private void locationViewSetupWithoutGps() {
    }

    /**
     * Shows the form, hides the OTP panel and sets the title text that onOptionsItemSelected
     * compares against.
     */
    private void signUpContainerView() {
        titleText.setText(getString(R.string.sign_up));
        signUpContainer.setVisibility(View.VISIBLE);
        otpContainer.setVisibility(View.GONE);
    }

    /**
     * Looks the containers up again because in Firebase mode onCreate never assigns them; the null
     * checks cover a layout without them.
     */
    private void hideAllContainerView() {
        signUpContainer = (LinearLayout) findViewById(R.id.ll_sign_up_container);
        otpContainer = (LinearLayout) findViewById(R.id.ll_opt_container);

        if(signUpContainer!=null){
            signUpContainer.setVisibility(View.GONE);
        }

        if(otpContainer!=null){
            otpContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the OTP panel and attaches this activity to the SMS receiver, so an incoming
     * code fills otpET through onOtpReceived.
     */
    private void otpContainerView() {
        signUpContainer.setVisibility(View.GONE);
        otpContainer.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.verify_otp));
        enableOtpListener(this);
    }


    @Override
    public void onClick(View view) {

        // Routes every click registered in onCreate; the field cases clear errors and move focus,
        // and the button cases start the network steps.
        switch (view.getId()) {

            case R.id.et_name:
                Log.e("Edit text:", "Location");
                requestFocusEditText("name");
                break;
            case R.id.et_number:
                Log.e("Edit text:", "Location");
                requestFocusEditText("number");
                break;
            case R.id.et_location:
                Log.e("Edit text:", "Location");
                requestFocusEditText("location");
                hideKeyboard();
                // Tapping location copies in the cityName already resolved. If none has arrived
                // yet, the field switches to manual mode and greys its text with the hint colour.
                // Any running LocationDetector is stopped in both branches.
                if(cityName.length()>0) {
                    locationET.setText(cityName);
                    if (gps != null) {
                        gps.stopUsingGPS();
                    }
                }else{
                    if (gps != null) {
                        gps.stopUsingGPS();
                    }
                    MiniMoviesToast.showShortToast("Location Not available", this);
                    locationViewSetupWithoutGps();
                    isManualLocation=true;
                    locationET.setTextColor(getResources().getColor(R.color.hint_color));
                }

                break;

            case R.id.et_dob:
                Log.e("Edit text:", "DOB");
                requestFocusEditText("dob");
                hideKeyboard();
                datePickerDialog.show();
                break;

            case R.id.btn_skip_login:
                finish();
                break;

            case R.id.btn_send_otp:
                Log.e("BUTTON:", "send otp");

                otpTIL.setErrorEnabled(false);

                // Send OTP checks, in order, for a non-empty number, the ticked terms box, a
                // length of 10 to 15 characters inclusive, and connectivity; only then does
                // registration start. For example, a 9-digit entry shows the length error on
                // numberTIL and sends nothing.
                if (checkValidation()) {

                    if (checkBoxAgree.isChecked()) {

                        if (numberET.getText().length() < 10 || numberET.getText().length() > 15) {
                            numberTIL.setError(getString(R.string.mobile_no_length_must_be_10));
                        } else {
                            if (Network.isConnectedToInternet()) {
                                networkOperationRegistration();
                                EventTrackerHelper.getInstance().track(Event.sendOtp);
                            } else {
                                MiniMoviesToast.showShortToast(getResources().getString(R.string.internet_not_avail), this);
                            }
                        }
                    } else {
                        MiniMoviesToast.showLongToast(getString(R.string.please_check_the_terms_and_conditions), this);
                    }

                } else {
                    MiniMoviesToast.showLongToast(validationError, this);
                    // Re-arms the sticky flag so the next tap validates afresh.
                    isValid = true;
                }
                break;

            case R.id.btn_resend_otp:

                // Moving focus to the title pulls it off the OTP field so the keyboard can be
                // hidden. The old code is then cleared before the number is posted again through
                // the same registration call.
                titleText.setFocusable(true);
                titleText.requestFocus();
                hideKeyboard();
                otpTIL.setErrorEnabled(false);
                otpET.setText("");
                if (Network.isConnectedToInternet()) {
                    networkOperationRegistration();
                    EventTrackerHelper.getInstance().track(Event.ResendOtp);
                } else {
                    MiniMoviesToast.showShortToast(getResources().getString(R.string.internet_not_avail), this);
                }

                Log.e("BUTTON:", "resend otp");
                break;
            case R.id.btn_confirm:
                // Confirm requires a non-empty OTP; verification then sends it together with the
                // Account Kit tokens, so it depends on loginResult having been set.
                if (otpET.getText() != null && !otpET.getText().toString().equals("")) {
                    if (Network.isConnectedToInternet()) {
                        networkOperationOTPVerification();
                    } else {
                        MiniMoviesToast.showShortToast(getResources().getString(R.string.internet_not_avail), this);
                    }
                } else {
                    otpTIL.setErrorEnabled(true);
                    otpTIL.setError("Please fill otp");
                }
                Log.e("BUTTON:", "Confirm Button");
                break;
        }
    }

    /**
     * Posts the OTP and the Account Kit tokens to the verify endpoint as request 1026. If no
     * advertising ID is stored yet, it only starts the fetch, which calls this method again with
     * provider facebook once an ID or the Android ID fallback has been stored.
     */
    private void networkOperationOTPVerification() {
        if (SharedPrefrence.retrieveAdvertisingId(this).isEmpty()) {
            getAdvertisementId("facebook");
        } else {
            showProgressBar();
            hideKeyboard();

            NetworkManager mManager = NetworkManager.newInstance(this);
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("tmpTokenId", SharedPrefrence.getTokenIDTemp());
                mJsonObject.put("otp", otpET.getText().toString().trim());
                String referralId = SharedPrefrence.getReferralBy();

                // Referral precedence: a stored referral wins, then a non-empty referral field,
                // otherwise the literal NA.
                if (!referralId.isEmpty()) {
                    mJsonObject.put("referredBy", referralId);
                } else {
                    if (refferedET.getText() != null && !refferedET.getText().toString().equalsIgnoreCase("")) {
                        mJsonObject.put("referredBy", refferedET.getText().toString());
                    } else {
                        mJsonObject.put("referredBy", "NA");
                    }
                }


                mJsonObject.put("lang", SharedPrefrence.getPreferLanguage(this));
                mJsonObject.put("countryCode", getString(R.string.contry_code));
                mJsonObject.put("sessionId", SharedPrefrence.getSessionId());
                // These reads need loginResult and its access token to be non-null.
                mJsonObject.put("fbTokenId", loginResult.getAccessToken().getToken());
                mJsonObject.put("fbAuthCode", loginResult.getAuthorizationCode());
                mJsonObject.put("fcmTokenId", SharedPrefrence.getFcmToken());
                mJsonObject.put("isPaytm", Utility.existAppForOpen(this, "net.one97.paytm"));
                mJsonObject.put("gId", SharedPrefrence.retrieveAdvertisingId(this));


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The endpoint URI comes from AppSettings; 1026 is the identifier onResponse matches
            // for this reply.
            Uri mUri = AppSettings.getUriBuilder(RegisterActivity.this, "dynamic_fb_otpverify.php", 0, null)
                    .build();
            String mAuthenticatedURL = mUri.toString();

            mManager.jsonRequest(1026, mAuthenticatedURL, false, this, this, null, Request.Method.POST,
                    mJsonObject);
        }
    }

    /**
     * Handles grants for both request codes. The phone-state grant replays the send OTP click and
     * returns early, skipping the super call; any denial shows a toast and then reaches super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

        if (isPermitted(permissions, results)) {
            if (requestCode == REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE) {
                View v = findViewById(R.id.btn_send_otp);
                if (v != null) {
                    v.performClick();
                }
                return;
            } else if (requestCode == REQUEST_DEVICE_ID_FIREBASE) {
                networkRequestForFirebaseAuth(uId);
            }
        } else {
            Toast.makeText(this, R.string.perm_msg_denied, Toast.LENGTH_SHORT).show();
        }

        super.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * In the form flow the progress indicator is hidden whenever the activity pauses, for instance
     * when the Account Kit screen covers it; in the Firebase flow it is left as it is.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!SharedPrefrence.getIsFirebaseLogin(this)) {
            hideProgressBar();
        }
    }

    /**
     * Needs the phone-state and both SMS permissions; without them it only asks, and the grant
     * callback re-clicks send OTP. The location and accounts set is optional and only decides
     * whether an email is read. The post goes out as request 1025, and its success reply stores a
     * temporary token and opens phoneLogin.
     */
    private void networkOperationRegistration() {
        String[] permissionsReg = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS};
        String[] permissionsRegEmail = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS};
        String email = null;

        if (!isPermitted(permissionsReg)) {
            requestPermissions(REQUEST_CODE_PERMISSION_ACCESS_PHONE_STATE, permissionsReg, getString(R.string.perm_desc_read_phone_state));
        } else {
            if (isPermitted(permissionsRegEmail)) {
                email = Utility.getUserPrimaryEmail(this);
            }
            NetworkManager manager = NetworkManager.newInstance(this);
            String deviceID = getDeviceID();
            JSONObject postObject = new JSONObject();
            try {
                postObject.put("msisdn", numberET.getText().toString().trim());
                postObject.put("deviceId", deviceID);

                // A coordinate of exactly 0 is treated as unknown and sent as NA, as happens
                // before any location task has set latitude.
                if (latitude == 0) {
                    postObject.put("latitude", "NA");
                } else {
                    postObject.put("latitude", latitude);
                }
                if (longitude == 0) {
                    postObject.put("longitude", "NA");
                } else {
                    postObject.put("longitude", longitude);
                }


                // An empty email or location is also sent as NA, so the server receives every key
                // each time.
                if (email != null && !email.equalsIgnoreCase("")) {
                    postObject.put("email", email);
                } else {
                    postObject.put("email", "NA");
                }

                if (cityName != null && !cityName.equalsIgnoreCase("")) {
                    postObject.put("location", cityName);
                } else {
                    postObject.put("location", "NA");
                }
                postObject.put("lang", SharedPrefrence.getPreferLanguage(this));
                postObject.put("countryCode", getString(R.string.contry_code));
                postObject.put("sessionId", SharedPrefrence.getSessionId());


            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            Uri mUri = AppSettings.getUriBuilder(RegisterActivity.this, "dynamic_fb_login.php", 0, null)
                    .build();
            String mAuthenticatedURL = mUri.toString();
            manager.jsonRequest(1025, mAuthenticatedURL, false, this, this, null, Request.Method.POST,
                    postObject);
            // The progress indicator shown here stays up until onResponse, onErrorResponse or
            // onPause hides it.
            hideKeyboard();
            showProgressBar();
        }
    }

    /**
     * get Device ID from Telephony service
     *
     * @return Device ID
     */

    private String getDeviceID() {
        // Returns an empty string when READ_PHONE_STATE is not granted; otherwise the telephony
        // device ID is also handed to AppsFlyer.
        String deviceId = "";
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        if (isPermitted(permissions)) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            AppsFlyerLib.getInstance().setImeiData(deviceId);
        }
        return deviceId;
    }

    /**
     * Checks only that the number is non-empty. On failure it records the message, marks
     * numberTIL, focuses the field and clears isValid, which the caller must reset.
     */
    private boolean checkValidation() {
        if (numberET.getText().toString().equals("") || numberET.getText().toString() == null) {
            validationError = getString(R.string.please_fill_mobile_no) + "\n";
            numberTIL.setErrorEnabled(true);
            numberTIL.setError(validationError);
            numberET.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Making the spinner focusable in touch mode lets requestFocus take effect when the user is
     * touching the screen.
     */
    private void requestGenderFocus() {
        gender.setFocusable(true);
        gender.setFocusableInTouchMode(true);
        gender.requestFocus();
    }

    /**
     * Name and number take focus and clear the errors on name, number and dob. Location and dob
     * keep their input type null and blank the floating hint. Any other field name does nothing.
     */
    private void requestFocusEditText(String fieldName) {
        if (fieldName.equalsIgnoreCase("name")) {

            nameET.requestFocus();
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);
        } else if (fieldName.equalsIgnoreCase("number")) {
            numberET.requestFocus();
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);

        } else if (fieldName.equalsIgnoreCase("location")) {
            locationET.setInputType(InputType.TYPE_NULL);
            locationTIL.setHint("");

        } else if (fieldName.equalsIgnoreCase("dob")) {


            dobET.setInputType(InputType.TYPE_NULL);
            dobTIL.setHint("");
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);


        }
    }

    /**
     * Any Volley failure only hides the progress indicator, leaving the form as it was for a
     * retry.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressBar();
    }

    /**
     * Dispatches on the request identifier: 1025 is registration, 1026 is Account Kit verification
     * and 1028 is Firebase login, plus the two USERDATA identifiers, each with its own reply
     * shape.
     */
    @Override
    public void onResponse(JSONObject jsonObject, Request request) {

        if (request.getIdentifier() == 1025) {
            // A failed registration shows the server message. Success keeps the temporary token
            // for the 1026 post and opens the Account Kit screen.
            if (!jsonObject.optBoolean("success")) {
                Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                hideProgressBar();

            } else {
                SharedPrefrence.saveTokenIDTemp(jsonObject.optString("tmpTokenId"));
                phoneLogin();
            }


        } else if (request.getIdentifier() == 1026) {

            if (!jsonObject.optBoolean("success")) {
                Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                hideProgressBar();
            } else {
                // Status Y means the account is ready. The typed number is saved through
                // saveUserEmail along with the token, name, user type and points, which default to
                // 0 when absent.
                if (jsonObject.optString("registerStatus").equalsIgnoreCase("Y")) {
                    SharedPrefrence.saveUserEmail(numberET.getText().toString());
                    SharedPrefrence.saveTokenID(jsonObject.optString("tokenId", ""));
                    SharedPrefrence.saveUserName(jsonObject.optString("name", ""));
                    SharedPrefrence.setUSerType(this, jsonObject.optString("userType", ""));
                    SharedPrefrence.setBalance(this, jsonObject.optInt("totalPoints", 0));

                 /* Call Promo service if Promo user */
                    int mPromo = jsonObject.optInt("register_status", 0);
                    // An int register_status of 1 starts the promo service with the stored device
                    // ID and validation key.
                    if (mPromo == 1) {
                        Intent promoIntent = new Intent(this, PromoNetworkHitWithKeyService.class);
                        promoIntent.putExtra("dId", SharedPrefrence.retrieveDeviceId(this));
                        promoIntent.putExtra("key", SharedPrefrence.retrievePromovalidationKey(this));
                        startService(promoIntent);
                    }

                    MiniMoviesToast.showLongToast(jsonObject.optString("errorMsg", ""), getBaseContext());
                    // The registered event is tracked only when the reply carries a referralId.
                    if (jsonObject.has("referralId")) {
                        SharedPrefrence.saveReferral(jsonObject.optString("referralId", ""));
                        EventTrackerHelper.getInstance().track(Event.registered);
                    }

                    // With a deep link the user is sent to its target. Without one the result is
                    // RESULT_OK and the activity finishes, either through goToHome or directly.
                    if (data != null) {
                        moveToNext();
                    } else {
                        setResult(RESULT_OK);
                        if (!isLoginRequired) {
                            goToHome();
                        } else {
                            finish();
                        }
                    }

                } else if (jsonObject.optString("registerStatus", "").equalsIgnoreCase("n")) {
                    // Status n shows the error and hides progress; any other status leaves the
                    // screen unchanged.
                    showToast(jsonObject.optString("errorMsg", ""));
                    hideProgressBar();
                }
            }
        } else if (request.getIdentifier() == 1028) {
            // Unlike the 1026 branch, a failed Firebase login also finishes, since this mode shows
            // no form to return to.
            if (!jsonObject.optBoolean("success")) {
                Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                hideProgressBar();
                finish();

            } else {
                if (jsonObject.optString("registerStatus").equalsIgnoreCase("Y")) {
                    // Here the stored identity is the server's userId rather than the typed
                    // number.
                    SharedPrefrence.saveUserEmail(jsonObject.optString("userId", ""));
                    SharedPrefrence.saveTokenID(jsonObject.optString("tokenId", ""));
                    SharedPrefrence.saveUserName(jsonObject.optString("name", ""));
                    SharedPrefrence.setUSerType(this, jsonObject.optString("userType", ""));
                    SharedPrefrence.setBalance(this, jsonObject.optInt("totalPoints", 0));

                 /* Call Promo service if Promo user */
                    int mPromo = jsonObject.optInt("register_status", 0);
                    if (mPromo == 1) {
                        Intent promoIntent = new Intent(this, PromoNetworkHitWithKeyService.class);
                        promoIntent.putExtra("dId", SharedPrefrence.retrieveDeviceId(this));
                        promoIntent.putExtra("key", SharedPrefrence.retrievePromovalidationKey(this));
                        startService(promoIntent);
                    }

                    MiniMoviesToast.showLongToast(jsonObject.optString("errorMsg", ""), getBaseContext());
                    if (jsonObject.has("referralId")) {
                        SharedPrefrence.saveReferral(jsonObject.optString("referralId", ""));
                        EventTrackerHelper.getInstance().track(Event.registered);
                    }

                    if (data != null) {
                        moveToNext();
                    } else {
                        setResult(RESULT_OK);
                        if (!isLoginRequired) {
                            goToHome();
                        } else {
                            finish();
                        }
                    }

                    hideProgressBar();
                } else if (jsonObject.optString("registerStatus", "").equalsIgnoreCase("n")) {
                    showToast(jsonObject.optString("errorMsg", ""));
                    hideProgressBar();
                }
            }

        } else if (request.getIdentifier() == ID_POST_REGISTER) {
            hideProgressBar();
            try {
                // Each USERDATA entry is handled in turn. A true SUCCESS switches to the OTP panel
                // and stores TOKENID as the temporary token; otherwise ERRORMSG is shown. A
                // missing key throws and is only logged.
                JSONArray arr = jsonObject.getJSONArray("USERDATA");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    boolean success = json.getBoolean("SUCCESS");

                    if (success) {
                        MiniMoviesToast.showShortToast(getString(R.string.otp_should_be_received_within_2_mins), getBaseContext());
                        otpContainerView();
                        SharedPrefrence.saveTokenIDTemp(json.getString("TOKENID"));
                    } else {
                        String errMsg = json.getString("ERRORMSG");
                        MiniMoviesToast.showLongToast(errMsg, getBaseContext());
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (request.getIdentifier() == ID_POST_VERIFY_OTP) {
            try {
                // Same USERDATA shape: REGISTER_STATUS Y stores the session as the 1026 path does,
                // and n shows ERRORMSG. getString is strict here, so a missing key lands in the
                // catch, which also hides progress.
                JSONArray arr = jsonObject.getJSONArray("USERDATA");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);

                    boolean success = json.getBoolean("SUCCESS");

                    if (success) {
                        String registerStatus = json.getString("REGISTER_STATUS");

                        if (registerStatus.equalsIgnoreCase("Y")) {
                            SharedPrefrence.saveTokenID(json.getString("TOKENID"));
                            SharedPrefrence.saveUserName(json.getString("NAME"));
                            SharedPrefrence.setUSerType(this, json.optString("userType",""));
                            SharedPrefrence.setBalance(this, json.optInt("totalPoints", 0));
                            MiniMoviesToast.showLongToast(json.getString("ERRORMSG"), getBaseContext());

                            if (json.has("referralId")) {
                                SharedPrefrence.saveReferral(json.getString("referralId"));
                                EventTrackerHelper.getInstance().track(Event.registered);
                            }

                            if (data != null) {
                                moveToNext();
                            } else {
                                setResult(RESULT_OK);
                                if (!isLoginRequired) {
                                    goToHome();
                                } else {
                                    finish();
                                }
                            }

                        } else if (registerStatus.equalsIgnoreCase("n")) {
                            String errCode = json.getString("ERRORCODE");
                            String errMsg = json.getString("ERRORMSG");
                            showToast(errMsg);
                            hideProgressBar();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                hideProgressBar();
            }
        }
    }

    /**
     * Callback from LocationDetector; the given fix is passed to the task so that it is geocoded
     * in place of the last best location.
     */
    @Override
    public void locationChanged(Location location) {
        try {
            new LocationAddressTask(location).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A long press on location enters manual mode; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.et_location:
                locationViewSetupWithoutGps();
                isManualLocation=true;
                break;
        }
        return false;
    }

    /**
     * Resolves a place name off the main thread and stores it with the coordinates back on the
     * main thread, so cityName, latitude and longitude change only in onPostExecute.
     */
    private class LocationAddressTask extends AsyncTask<Void, Void, String> {
        private Location location;

        /**
         * Without a location, the task falls back to LocationUtil's last best location in the
         * background.
         */
        public LocationAddressTask() {
        }

        public LocationAddressTask(Location location) {
            this.location = location;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return buildAddressText();
        }

        @Override
        protected void onPostExecute(String addressText) {
            applyAddressText(addressText);
        }

        /**
         * Joins sub-locality, locality and admin area with a comma and space, skipping empty
         * parts; for example null, Springfield and Ohio give Springfield, Ohio. A null address
         * yields the empty string.
         */
        protected String buildAddressText(Void... params) {
            if (location == null) {
                location = locationUtil.getLastBestLocation();
            }
            String addressText = "";
            Address address = locationUtil.getAddress(location);
            if (address != null) {
                List<String> chunks = new ArrayList<>();
                addIfNotNull(chunks, address.getSubLocality());
                addIfNotNull(chunks, address.getLocality());
                addIfNotNull(chunks, address.getAdminArea());
                addressText = TextUtils.join(", ", chunks);
            }

            return addressText;
        }

        private void addIfNotNull(List<String> chunks, String s) {
            if (!TextUtils.isEmpty(s)) {
                chunks.add(s);
            }
        }

        /**
         * Runs on the main thread. cityName is replaced each time, even by an empty string, but
         * the coordinates change only when a location was found.
         */
        protected void applyAddressText(String addressText) {
            cityName = addressText;
            if(location!=null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
    }

    /**
     * Shows the back-confirmation dialog. OK only dismisses it, while skip finishes, checking
     * connectivity first when login was not required.
     */
    public void showPositiveDialog(String title, String message, String ok, String skip, Context activityInstance) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityInstance, R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(skip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isLoginRequired) {
                    if (Network.isConnectedToInternet()) {
                        goToHome();
                    } else {
                        showToast(getString(R.string.internet_not_avail));
                    }
                } else {
                    finish();
                }
            }
        });

        AlertDialog alert = builder.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        // The message view is looked up after show, because the dialog builds its views at that
        // point.
        messageText.setGravity(Gravity.END | Gravity.FILL);
    }

    /**
     * Firebase mode finishes directly; the form flow goes through backPress.
     */
    @Override
    public void onBackPressed() {

        if (!SharedPrefrence.getIsFirebaseLogin(RegisterActivity.this)) {
            backPress();
        } else {
            finish();
        }
    }

    /**
     * With no stored token the user is asked to confirm leaving; with a token the activity
     * finishes through goToHome.
     */
    private void backPress() {
        hideKeyboard();
        if (SharedPrefrence.getTokenID().isEmpty()) {
            showPositiveDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.back_message),
                    getString(R.string._ok), getString(R.string._skip), this);
        } else if (!SharedPrefrence.getTokenID().isEmpty()) {
            goToHome();
        } else {
            finish();
        }
    }

    /**
     * Hides the keyboard and then finishes; it launches no screen itself.
     */
    private void goToHome() {
        hideKeyboard();
        finish();
    }

    /**
     * Hides the soft keyboard using the focused view's window token. With no focused view nothing
     * happens, and any exception is only logged.
     */
    void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();

            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver exists only in the form flow, so the null check covers Firebase mode; an
     * unregister failure is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (otpSmsReceiver != null) {
                unregisterReceiver(otpSmsReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs otpSmsReceiver, which exists only in the form flow.
     */
    public void enableOtpListener(OtpSmsReceiver.OnOtpReceived listener){
        otpSmsReceiver.setOnOtpReceived(listener);
    }

    /**
     * Fills the OTP field; verification still waits for the confirm button.
     */
    @Override
    public void onOtpReceived(String otpText) {
        otpET.setText(otpText);
    }

    /**
     * Starts a last-best-location lookup only when LocationUtil reports both isPermitted and
     * canGetLocation.
     */
    private void requestLocationInfo() {
        if(locationUtil.isPermitted() && locationUtil.canGetLocation()) {
            new LocationAddressTask().execute();
        }
    }

    /**
     * This LocationUtil callback ignores the given fix and lets the task use the last best
     * location.
     */
    @Override
    public void onLocationChanged(Location location) {
        new LocationAddressTask().execute();
    }

    @Override
    public void dataRetrive(Credential credential) {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The home arrow acts on the current panel by its title text: from Sign up it runs
     * onBackPressed, and from Verify OTP it returns to the form. Any other title goes to
     * backPress. The comparison ignores case but expects these English words, so a title from a
     * differently worded string falls to backPress.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                titleText.setFocusable(true);
                titleText.requestFocus();
                hideKeyboard();
                if (titleText.getText().toString().equalsIgnoreCase("Sign up")) {
                    onBackPressed();
                } else if (titleText.getText().toString().equalsIgnoreCase("Verify OTP")) {
                    signUpContainerView();
                } else {
                    backPress();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies an appRef query parameter to appReferrerId, routes by the first path segment and
     * finishes. For example, video/123/r9 opens the player with ContentId 123 and ReferralId r9.
     * An empty path or a missing second segment throws inside the try; the catch then opens
     * MainActivity when online or the offline screen otherwise.
     */
    public void moveToNext() {
        try {
            if (data != null) {
                browseAndEarnQueryString = data.getQueryParameter("appRef");
                if (browseAndEarnQueryString != null) {
                    appReferrerId = browseAndEarnQueryString;
                }
                List<String> paths = new ArrayList<>();
                paths = data.getPathSegments();

                if (paths != null || paths.size() > 0) {
                    if (paths.get(0).toString().equalsIgnoreCase("video")) {
                        Intent next = new Intent(RegisterActivity.this, DynamicVideoPlayerActivity.class);
                        next.putExtra("Title", "Online");
                        next.putExtra("ContentId", paths.get(1).toString());
                        // The referral segment is optional and is passed only when a third segment
                        // is present.
                        if (paths.size() > 2) {
                            next.putExtra("ReferralId", paths.get(2).toString());
                        }
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("Category")) {
                        Intent next = new Intent(RegisterActivity.this, MainActivity.class);
                        next.putExtra("CategoryId", paths.get(1).toString());
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("Playlist")) {
                        Intent next = new Intent(RegisterActivity.this, PlayListDataActivity.class);
                        next.putExtra("Title", "Playlist");
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("WatchLater")) {
                        Intent next = new Intent(RegisterActivity.this, ShowPlaylistVideoActivity.class);
                        next.putExtra("Title", "Watch later");
                        next.putExtra("PlaylistId", "0");
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("UpdateProfile")) {
                        Intent next = new Intent(RegisterActivity.this, UpdateUserProfile.class);
                        next.putExtra("Title", "Update Profile");
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("redeem")) {
                        Intent next = new Intent(RegisterActivity.this, NavigationActivity.class);
                        next.putExtra("Navigation", "REDEEM");
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("shareandearn")) {
                        Intent next = new Intent(RegisterActivity.this, NavigationActivity.class);
                        next.putExtra("Navigation", "SHARE_AND_EARN");
                        next.putExtra("isDeepLink", "Yes");
                        startActivity(next);
                        finish();
                    } else if (paths.get(0).toString().equalsIgnoreCase("rateus")) {
                        // The rateus link opens the store page and then finishes.
                        rateApp();
                        finish();
                    } else if (paths.contains("browseAndEarn")) {
                        Intent next = new Intent(RegisterActivity.this, MainActivity.class);
                        if (paths.size() == 2) {
                            next.putExtra("CategoryId", paths.get(0).toString());
                            next.putExtra("browseAndEarn", paths.get(1).toString());
                            next.putExtra("isDeepLink", "Yes");
                            startActivity(next);
                            finish();
                        } else {
                            next = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(next);
                            finish();
                        }
                    } else {
                        // Any unrecognised first segment lands on MainActivity without extras.
                        Intent next = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(next);
                        finish();
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (Network.isConnectedToInternet()) {
                Intent next = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(next);
                finish();
            } else {
                Intent next = new Intent(RegisterActivity.this, DynamicOfflineActivity.class);
                next.putExtra("Title", "Offline");
                startActivity(next);
                finish();
            }
        }
    }

    /**
     * Opens the app's store page in the store app when that app's launch intent exists, otherwise
     * in a browser.
     */
    private void redirectToPlaystore() {
        Intent intent = null;
        Intent launchIntent = null;
        launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
        intent = new Intent(Intent.ACTION_VIEW);
        String url = "";
        if (launchIntent != null)
            url = "market://details?id=com.zalveza.first.cut&hl=en";
        else
            url = "https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en";

        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Same store lookup as redirectToPlaystore, used by the rateus deep link.
     */
    private void rateApp() {
        Intent intent = null;
        Intent launchIntent = null;
        launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
        intent = new Intent(Intent.ACTION_VIEW);
        String url = "";
        if (launchIntent != null)
            url = "market://details?id=com.zalveza.first.cut&hl=en";
        else
            url = "https://play.google.com/store/apps/details?id=com.zalveza.first.cut&hl=en";

        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Looks up progress_bar on each call and does nothing if the layout lacks it.
     */
    private void showProgressBar() {
        if (this != null) {
            if (findViewById(R.id.progress_bar) != null) {
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        }

    }
    private void hideProgressBar() {
        if (this != null) {
            if (findViewById(R.id.progress_bar) != null) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passing -1 selects LIST_ANIM_OUT_TIME. When Utility.isNotLowerVersion accepts Honeycomb, the
     * view is made visible, each animator from Utility.getAnimators that is not already running is
     * started, and visibility is set again once the duration has passed.
     */
    @SuppressLint("NewApi")
    public static void animateToVisible(final View view, long duration) {
        if (duration == -1)
            duration = LIST_ANIM_OUT_TIME;
        if (Utility.isNotLowerVersion(Build.VERSION_CODES.HONEYCOMB)) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            for (Animator anim : Utility.getAnimators(view, true)) {
                if (!anim.isRunning()) {
                    anim.setDuration(duration).start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }, duration);
                }
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches the Account Kit phone login asking for a token result, pre-filled with the typed
     * number; the result returns to onActivityResult under APP_REQUEST_CODE.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

        configurationBuilder.setReadPhoneStateEnabled(true);
        configurationBuilder.setReceiveSMS(true);
        configurationBuilder.setInitialPhoneNumber(new PhoneNumber("", numberET.getText().toString(), ""));
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Account Kit branch: an error or a cancellation stops here. Only success continues to
        // networkOperationOTPVerification, which reads the loginResult just stored.
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            loginResult = data.getParcelableExtra("account_kit_log_in_result");

            String toastMessage;
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (loginResult.wasCancelled()) {
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }

                networkOperationOTPVerification();
            }
        } else if (requestCode == RC_SIGN_IN) {
            // Firebase branch: a signed-in user's uid goes to the backend. Without a user, a null
            // response or error code 10 or 20 shows a message and finishes; other codes leave the
            // activity open.
            if (resultCode == RESULT_OK) {
                IdpResponse response = IdpResponse.fromResultIntent(data);

                if (mAuth.getCurrentUser() != null) {

                    uId = mAuth.getCurrentUser().getUid();
                    networkRequestForFirebaseAuth(uId);

                } else {
                    if (response == null) {
                        // User pressed back button
                        showToast(getString(R.string.sign_in_cancelled));
                        finish();
                        return;
                    }

                    // no network
                    if (response.getErrorCode() == 10) {
                        showToast(getString(R.string.no_internet_connection));
                        finish();
                        return;
                    }

                    // unknown error
                    if (response.getErrorCode() == 20) {
                        showToast(getString(R.string.unknown_error));
                        finish();
                        return;
                    }

                }

            } else {
                // Any non-OK result is treated as a cancellation and returns RESULT_CANCELED.
                showToast(getString(R.string.sign_in_cancelled));
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Posts the Firebase uid as request 1028 once an advertising ID is stored; if none is, it
     * starts the fetch, which re-enters with provider firebase. A null uid ends the activity.
     */
    private void networkRequestForFirebaseAuth(String uId) {

        if (uId == null) {
            showToast("Authentication fail");
            finish();

        } else {

            if (SharedPrefrence.retrieveAdvertisingId(this).isEmpty()) {
                getAdvertisementId("firebase");
            } else {

                NetworkManager manager = NetworkManager.newInstance(this);
                JSONObject postObject = new JSONObject();
                try {
                    postObject.put("uid", uId);

                    postObject.put("lang", SharedPrefrence.getPreferLanguage(this));
                    postObject.put("countryCode", getString(R.string.contry_code));
                    String referralId = SharedPrefrence.getReferralBy();
                    // Unlike the OTP verification, only a stored referral is sent; the referral
                    // field is not read here.
                    if (!referralId.isEmpty()) {
                        postObject.put("referredBy", referralId);
                    } else {
                        postObject.put("referredBy", "NA");
                    }
                    postObject.put("sessionId", SharedPrefrence.getSessionId());

                    postObject.put("fcmTokenId", SharedPrefrence.getFcmToken());
                    postObject.put("isPaytm", Utility.existAppForOpen(this, "net.one97.paytm"));
                    postObject.put("gId", SharedPrefrence.retrieveAdvertisingId(this));

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                AppSettings.getUriBuilder(RegisterActivity.this, AppSettings.SERVICE_URL.DYNAMIC_FIREBASE_LOGIN, 0, null);
                // Identifier 1028 makes onResponse handle this reply in its Firebase branch.
                manager.jsonRequest(1028, AppSettings.SERVICE_URL.DYNAMIC_FIREBASE_LOGIN, false, this, this, null, Request.Method.POST,
                        postObject);
                hideKeyboard();
                showProgressBar();
                // Keeps both containers hidden while the request is in flight.
                hideAllContainerView();
            }
        }
    }

    /**
     * Adds the phone provider and launches the Firebase UI sign-in under RC_SIGN_IN, with smart
     * lock off in debuggable builds. It then empties the list so a repeated call does not add a
     * second phone entry.
     */
    private void startFirebaseSignIn() {

        providers.add(new AuthUI.IdpConfig.Builder("phone").build());
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setIsSmartLockEnabled(!MiniMoviesApplication.isDebuggable)
                        .setAvailableProviders(providers)
                        .setLogo(R.mipmap.ic_app_launcher_icon)
                        .setTheme(R.style.Base_Theme_DesignDemo)
                        .setPrivacyPolicyUrl(AppSettings.SERVICE_URL.PRIVACY_POLICY)
                        .build(),
                RC_SIGN_IN);

        providers.clear();

    }

    /**
     * Fetches the advertising ID in the background and then, on the main thread, stores it and
     * re-enters the caller named by provider. Any other provider name, or null, only stores the
     * ID.
     */
    private void getAdvertisementId(final String provider) {

        class GetAdvertisingId extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                return fetchAdvertisingId(params);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                applyAdvertisingId(advertisingId);
            }

            /**
             * Any failure leaves adInfo null. The null dereference is caught, so the method
             * returns advertId as it was, which is null on the first run.
             */
            protected String fetchAdvertisingId(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RegisterActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    advertId = adInfo.getId();
                    boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return advertId;
            }

            /**
             * An empty or null result falls back to the Android ID, which is also given to
             * AppsFlyer. Both branches store the value, so the re-entered method finds an ID and
             * sends its request.
             */
            protected void applyAdvertisingId(String advertisingId) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    SharedPrefrence.storeAdvertisingId(advertisingId, RegisterActivity.this);

                    if (provider != null) {
                        if (provider.equalsIgnoreCase("firebase")) {
                            networkRequestForFirebaseAuth(uId);
                        } else if (provider.equalsIgnoreCase("facebook")) {
                            networkOperationOTPVerification();
                        }
                    }


                } else {
                    // fall back to the Android ID when no advertising ID is available
                    advertisingId = Settings.Secure.getString(RegisterActivity.this.getBaseContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    AppsFlyerLib.getInstance().setAndroidIdData(advertisingId);
                    SharedPrefrence.storeAdvertisingId(advertisingId, RegisterActivity.this);
                    if (provider != null) {
                        if (provider.equalsIgnoreCase("firebase")) {
                            networkRequestForFirebaseAuth(uId);
                        } else if (provider.equalsIgnoreCase("facebook")) {
                            networkOperationOTPVerification();
                        }
                    }
                }
            }
        }

        GetAdvertisingId gai = new GetAdvertisingId();
        gai.execute();
    }

}
