/*
 * Activity where a signed-in user views and edits their profile. On creation it wires up the form,
 * then loads the stored profile with a GET request if the device is online; otherwise it shows an
 * offline view with a retry snackbar. onResponse tells the load request from the save request by
 * request identifier. A successful load fills the form, and it starts a location lookup when the
 * server has no location. The send button validates the fields in order and then POSTs them.
 * Coordinates found by the background reverse-geocoding task are kept in fields and sent along
 * with the save.
 */
package com.zalveza.first.cut.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.adapter.NothingSelectedSpinnerAdapter;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.Network;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;
import com.zalveza.first.cut.utils.network.location.LocationDetector;
import com.zalveza.first.cut.utils.network.location.LocationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, long-click, Volley and location listener. onClick and onResponse
 * therefore serve every view and both requests, and they branch on the view id or the request
 * identifier.
 */
public class UpdateUserProfile extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, Response.ErrorListener, Response.Listener<JSONObject>, LocationUtil.LocationCallback {
    /**
     * onRequestPermissionsResult matches this code to call requestLocationInfo again once the
     * location permission is granted.
     */
    private static final int REQUEST_CODE_PERMISSION_ACCESS_LOCATION = 101;
    private static final int REQUEST_CODE_PERMISSION_ACCESS_GETACCOUNT = 102;
    private TextInputLayout nameTIL, numberTIL, locationTIL, dobTIL, otpTIL;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat simpleDateFormat;
    private EditText nameET, numberET, locationET, dobET;
    private TextView titleText;
    private EditText otpET;
    private Spinner gender, genderSpinner;
    /**
     * A latch for checkValidation: failing checks only set it false, and onClick puts it back to
     * true after showing the error.
     */
    private boolean isValid = true;
    /**
     * Holds the message for the first failing field, which onClick shows as a long toast.
     */
    private String validationError;
    /**
     * Set only when the profile response carries REGISTER_STATUS. While it is null or empty, a
     * save tries to look up the account email.
     */
    private String serverRegisterStatus;
    /**
     * Values from the last USERDATA entry of the load response. They fill the form and decide
     * whether a location lookup starts.
     */
    private String serverUserName;
    private String serverMobileNumber;
    private String serverDOB;
    private String serverGender;
    private String serverLocation;
    /**
     * The address text last written by the reverse-geocoding task; it is null when geocoding found
     * no address.
     */
    private String cityName = "";
    /**
     * Set by a long press on the location field, which also switches to the manual-entry frame.
     */
    private boolean isManualLocation = false;
    /**
     * Stays false until the first onPause. This keeps onResume from starting a location lookup
     * during the initial create/resume pass; the load response handles that case instead.
     */
    private boolean isPausedCalled = false;
    /**
     * A value of 0 means no fix has been applied yet. networkOperationToUpdateProfile then sends
     * "NA" instead of a number.
     */
    private double latitude, longitude;
    private LinearLayout signUpContainer, otpContainer;
    private FrameLayout locationFrameLayout, locationManualFrameLayout;
    private Button sendOTPBtn;
    /**
     * The intent extra read by onBackPressed: "YES" goes to MainActivity, other non-empty values
     * just finish, and null or empty uses the default back behaviour.
     */
    private String isDeepLink;
    private LocationUtil locationUtil;
    /**
     * Request identifier echoed back through request.getIdentifier() in onResponse to select the
     * profile-load branch.
     */
    private static final int ID_GET_USER_PROFILE = 1002;
    private ProgressDialog progressDialog;
    private LocationDetector gps;
    private LinearLayout noNetworkLayout, dataLayout;
    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;
    private static final int ID_UPDATE_USER_PROFILE = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_profile);
        // May be null when the extra is absent; onBackPressed checks for both null and empty.
        isDeepLink = getIntent().getStringExtra("isDeepLink");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_lay);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The ad container is visible only when the stored banner divider is positive.
        if (SharedPrefrence.getBannerCountDivider() > 0) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_adView);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_adView);
            linearLayout.setVisibility(View.GONE);
        }
        gender = (Spinner) findViewById(R.id.spinner_gender);
        signUpContainer = (LinearLayout) findViewById(R.id.ll_sign_up_container);
        otpContainer = (LinearLayout) findViewById(R.id.ll_opt_container);
        locationFrameLayout = (FrameLayout) findViewById(R.id.container_location);
        locationManualFrameLayout = (FrameLayout) findViewById(R.id.container_location_manual);
        nameTIL = (TextInputLayout) findViewById(R.id.til_name);
        numberTIL = (TextInputLayout) findViewById(R.id.til_number);
        locationTIL = (TextInputLayout) findViewById(R.id.til_location);
        dobTIL = (TextInputLayout) findViewById(R.id.til_dob);

        otpTIL = (TextInputLayout) findViewById(R.id.til_otp);


        nameET = (EditText) findViewById(R.id.et_name);
        numberET = (EditText) findViewById(R.id.et_number);
        locationET = (EditText) findViewById(R.id.et_location);
        dobET = (EditText) findViewById(R.id.et_dob);
        otpET = (EditText) findViewById(R.id.et_otp);

        sendOTPBtn = (Button) findViewById(R.id.btn_send_otp);

        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText(getString(R.string.update_profile));
        sendOTPBtn.setOnClickListener(this);
        dobET.setOnClickListener(this);
        locationET.setOnClickListener(this);
        locationET.setOnLongClickListener(this);

        nameET.setOnClickListener(this);
        numberET.setOnClickListener(this);
        // The mobile number cannot be edited here; only setUserProfileDataFromServer fills it.
        numberET.setEnabled(false);

        noNetworkLayout = (LinearLayout) findViewById(R.id.offline_view);
        dataLayout = (LinearLayout) findViewById(R.id.ll_category_content_parent);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);

        // The picker opens on today's date. onDateSet passes the zero-based month straight to
        // Calendar.set and formats the result as dd-MMM-yyyy, so 2 March 2000 becomes
        // "02-Mar-2000" (month text in the default locale).
        Calendar today = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dobET.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        //Gender spinner
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.gender, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // The wrapping adapter shows a placeholder layout. The rest of the code treats position 0
        // as "no gender", so Male and Female sit at positions 1 and 2.
        gender.setAdapter(new NothingSelectedSpinnerAdapter(
                adapter, R.layout.spinner_item_nothing_selected_gender,
                this));

        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection hides the gender error that checkValidation may have shown. The
                // switch below takes no action for any position.
                TextView genderErrorTV = (TextView) findViewById(R.id.tv_gender_error);
                genderErrorTV.setVisibility(View.GONE);
                hideKeyboard();
                switch (position) {
                    case 0:
                        break;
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
        // The activity is passed as both context and callback, so fixes from LocationUtil arrive
        // in onLocationChanged.
        locationUtil = new LocationUtil(this, this);
        signUpContainerView();
        // When offline, no request is sent; the indefinite snackbar's retry action is what later
        // calls networkOperationForGetUserData.
        if (Network.isConnectedToInternet()) {
            showDataHideNoInternet();
            networkOperationForGetUserData();
        } else {
            showNoNetworkHideParent();
            showSnackBarNoInternet();
        }
        loadBannerAd();
    }

    private void loadBannerAd() {
    }

    /**
     * Sends the token, preferred language and country code, both encoded into the GET URL by
     * AppSettings.getUrlFromPost and passed as the body. The progress view shown first is hidden
     * again in onResponse or onErrorResponse. A JSONException while building the payload is only
     * printed, and the request still goes out.
     */
    private void networkOperationForGetUserData() {
        showProgressDialog();
        NetworkManager networkManager = NetworkManager.newInstance(this);
        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("TOKENID", SharedPrefrence.getTokenID());
            requestJson.put("lang", SharedPrefrence.getPreferLanguage(this));
            requestJson.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkManager.jsonRequest(ID_GET_USER_PROFILE, AppSettings.getUrlFromPost(AppSettings.SERVICE_URL.Get_USER_PROFILE_DATA, requestJson), false, this, this, null, Request.Method.GET, requestJson);
    }

    @Override
    public void showProgressDialog() {
        try {

            if (findViewById(R.id.progress_bar) != null) {
                RelativeLayout progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void locationViewSetupGps() {
        // The GPS and manual location frames are mutually exclusive; these two helpers always set
        // one visible and the other gone.
        locationFrameLayout.setVisibility(View.VISIBLE);
        locationManualFrameLayout.setVisibility(View.GONE);
    }

    private void locationViewSetupWithoutGps() {
        locationFrameLayout.setVisibility(View.GONE);
        locationManualFrameLayout.setVisibility(View.VISIBLE);
    }

    private void signUpContainerView() {
        //Show the sign-up container
        titleText.setText(getString(R.string.update_profile));
        signUpContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A tap on any text field clears the error state of every TextInputLayout through
        // requestFocusEditText. A tap on the date field also hides the keyboard before opening the
        // picker.
        switch (v.getId()) {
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
                break;
            case R.id.et_dob:
                Log.e("Edit text:", "DOB");
                requestFocusEditText("dob");
                hideKeyboard();
                datePickerDialog.show();
                break;
            case R.id.btn_send_otp:
                Log.e("BUTTON:", "send otp");
                // Only a passing validation sends the save request; on failure the first empty
                // field already has its error and focus.
                if (checkValidation()) {
                    networkOperationToUpdateProfile();
                } else {
                    MiniMoviesToast.showLongToast(validationError, this);
                    // checkValidation only ever clears isValid. Resetting it here lets the next tap
                    // start from a passing state.
                    isValid = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the save payload from the current field contents. Text fields are trimmed, gender
     * position 0 is sent as an empty string, and a missing email or a zero coordinate is sent as
     * "NA". For example, with no location fix, LATITUDE and LONGITUDE both go out as "NA".
     */
    private void networkOperationToUpdateProfile() {
        NetworkManager networkManager = NetworkManager.newInstance(this);
        JSONObject requestJson = new JSONObject();
        String email = null;
        try {
            // An email lookup is attempted only while the server has given no registration status.
            if (serverRegisterStatus == null || serverRegisterStatus.equalsIgnoreCase("")) {
                email = getAccountPermission();
            }
            requestJson.put("TOKENID", SharedPrefrence.getTokenID());
            requestJson.put("NAME", nameET.getText().toString().trim());
            requestJson.put("DOB", dobET.getText().toString().trim());
            if (gender.getSelectedItemPosition() == 0) {
                requestJson.put("GENDER", "");
            } else {
                requestJson.put("GENDER", gender.getSelectedItem().toString().trim());
            }



            requestJson.put("LOCATION", locationET.getText().toString().trim());
            if (email != null) {
                requestJson.put("EMAIL", email);
            } else {
                requestJson.put("EMAIL", "NA");
            }
            if (latitude == 0) {
                requestJson.put("LATITUDE", "NA");
            } else {
                requestJson.put("LATITUDE", latitude);
            }
            if (longitude == 0) {
                requestJson.put("LONGITUDE", "NA");
            } else {
                requestJson.put("LONGITUDE", longitude);

            }
            requestJson.put("lang", SharedPrefrence.getPreferLanguage(this));
            requestJson.put("countryCode", getString(R.string.contry_code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the load, the save posts to the plain service URL with the JSON as body. The
        // progress view is shown after the request is queued and hidden by either response
        // callback.
        networkManager.jsonRequest(ID_UPDATE_USER_PROFILE, AppSettings.SERVICE_URL.SAVE_USER_PROFILE_DATA, false, this, this, null, Request.Method.POST, requestJson);
        showProgressDialog();
    }

    private String getAccountPermission() {
        // Without the GET_ACCOUNTS permission this returns "NA", which the caller sends unchanged.
        if (isPermitted(GET_ACCOUNT_PERMISSION)) {
            return Utility.getUserPrimaryEmail(this);
        } else {
            return "NA";
        }
    }

    /**
     * The single permission checked by getAccountPermission through the base activity's
     * isPermitted.
     */
    public static String[] GET_ACCOUNT_PERMISSION = new String[]{Manifest.permission.GET_ACCOUNTS};

    private String getDeviceID() {
        // Reads the device identifier from TelephonyManager, hands it to AppsFlyer and returns it.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = telephonyManager.getDeviceId();
        AppsFlyerLib.getInstance().setImeiData(deviceID);
        return deviceID;

    }

    /**
     * Fields are checked in order: name, number, location, gender, date of birth. Only the first
     * empty one gets an error and focus. The return value is whatever isValid holds, and no branch
     * sets it back to true.
     */
    private boolean checkValidation() {
        //Name validation
        if (nameET.getText().toString().equals("") || nameET.getText() == null) {
            validationError = getString(R.string.please_fill_name) + "\n";
            nameTIL.setError(validationError);
            nameET.requestFocus();
            isValid = false;
        }
        //Number validation
        else if (numberET.getText().toString().equals("") || numberET.getText().toString() == null) {
            validationError = getString(R.string.please_fill_mobile_no) + "\n";
            numberTIL.setErrorEnabled(true);
            numberTIL.setError(validationError);
            numberET.requestFocus();
            isValid = false;
        }
        //City validation
        else if (locationET.getText() == null || locationET.getText().toString().equals("")) {
            validationError = getString(R.string.please_fill_location);
            locationTIL.setErrorEnabled(true);
            locationTIL.setError(validationError);
            locationET.requestFocus();
            isValid = false;
        }
        //Gender validation
        else if (gender.getSelectedItemPosition() == 0) {
            validationError = getString(R.string.please_select_gender);
            TextView genderErrorTV = (TextView) findViewById(R.id.tv_gender_error);
            genderErrorTV.setVisibility(View.VISIBLE);
            genderErrorTV.setText(validationError);
            requestGenderFocus();
            isValid = false;
        }
        //DOB Validation
        else if (dobET.getText().toString().equals("") || dobET.getText().toString() == null) {
            validationError = getString(R.string.please_select_dob) + "\n";
            dobTIL.setErrorEnabled(true);
            dobTIL.setError(validationError);
            dobET.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    private void requestGenderFocus() {
        // A spinner is not normally focusable in touch mode. Both flags are set so requestFocus
        // can move focus to it after a failed check.
        gender.setFocusable(true);
        gender.setFocusableInTouchMode(true);
        gender.requestFocus();
    }

    //Request focus on editTexts
    private void requestFocusEditText(String fieldName) {
        // Every branch turns off the errors on all four TextInputLayouts. The "dob" branch
        // requests no focus because onClick opens the picker instead. The gender error TextView is
        // not touched here.
        if (fieldName.equalsIgnoreCase("name")) {
            nameET.requestFocus();
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);
            locationTIL.setErrorEnabled(false);
        } else if (fieldName.equalsIgnoreCase("number")) {
            numberET.requestFocus();
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);
            locationTIL.setErrorEnabled(false);
        } else if (fieldName.equalsIgnoreCase("location")) {
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);
            locationTIL.setErrorEnabled(false);
            locationET.requestFocus();
        } else if (fieldName.equalsIgnoreCase("dob")) {
            dobTIL.setErrorEnabled(false);
            nameTIL.setErrorEnabled(false);
            numberTIL.setErrorEnabled(false);
            locationTIL.setErrorEnabled(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgressDialog();
        showErrorFragment(error);
    }

    @Override
    public void hideProgressDialog() {
        try {

            if (findViewById(R.id.progress_bar) != null) {
                RelativeLayout progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response, Request request) {
        hideProgressDialog();

        if (request.getIdentifier() == ID_GET_USER_PROFILE) {
            try {
                if (response.getBoolean("SUCCESS")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    JSONArray userDataArray = jsonObject.getJSONArray("USERDATA");
                    // Each USERDATA entry overwrites the server fields, so the last entry wins.
                    // NAME is saved to preferences on every pass, and a non-empty MOBILENUMBER is
                    // stored through saveUserEmail.
                    for (int i = 0; i < userDataArray.length(); i++) {
                        JSONObject userData = userDataArray.getJSONObject(i);
                        serverUserName = userData.getString("NAME");
                        SharedPrefrence.saveUserName(serverUserName);
                        serverMobileNumber = userData.optString("MOBILENUMBER", "");
                        if (!serverMobileNumber.isEmpty()) {
                            SharedPrefrence.saveUserEmail(serverMobileNumber);
                        }
                        serverDOB = userData.getString("DOB");
                        serverGender = userData.getString("GENDER");
                        serverLocation = userData.getString("LOCATION");
                        if (userData.has("REGISTER_STATUS")){
                            serverRegisterStatus = userData.getString("REGISTER_STATUS");
                        }


                    }
                    // With an empty USERDATA array serverLocation is still null here. The length
                    // call then throws into the catch below, and the form is not filled.
                    if (serverLocation.length() <= 0) {
                        requestLocationInfo();
                    }


                    // Runs after the location lookup has started. A non-empty server location is
                    // written into the field, and an empty one leaves room for the geocoded text.
                    setUserProfileDataFromServer(serverMobileNumber, serverUserName, serverGender, serverDOB, serverLocation);

                } else {
                    // The load reports failure under data.ERRORMSG, while the save reports it
                    // under error.errorMsg.
                    MiniMoviesToast.showShortToast(response.getJSONObject("data").getString("ERRORMSG"), getBaseContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (request.getIdentifier() == ID_UPDATE_USER_PROFILE) {
            try {
                if (response.getBoolean("SUCCESS")) {

                    MiniMoviesToast.showLongToast(getString(R.string.profile_updated_successfully), getBaseContext());

                    // An empty or "NA" USERNAME is replaced by the app name before it is stored.
                    // Any other value is stored as returned.
                    String userName = response.getString("USERNAME");

                    if (userName.equalsIgnoreCase("") || userName.equalsIgnoreCase("NA")) {
                        SharedPrefrence.saveUserName(getResources().getString(R.string.app_name));
                    } else {
                        SharedPrefrence.saveUserName(userName);
                    }

                } else {
                    MiniMoviesToast.showLongToast(response.getJSONObject("error").getString("errorMsg"), getBaseContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setUserProfileDataFromServer(String mobileNumber, String userName, String genderText, String dob, String location) {
        // The number is set without a null check. Gender maps "Male" to 1 and "Female" to 2,
        // ignoring case; any other value leaves the spinner where it is.
        numberET.setText(mobileNumber);
        if (userName != null) {
            nameET.setText(userName);
        }
        if (genderText != null) {
            if (genderText.equalsIgnoreCase("Male")) {
                gender.setSelection(1);
            } else if (genderText.equalsIgnoreCase("Female")) {
                gender.setSelection(2);
            }
        }
        if (dob != null) {
            dobET.setText(dob);
        }
        // An empty server location is skipped so it does not overwrite text already placed by the
        // reverse-geocoding task.
        if (location != null && location.length() > 0) {
            locationET.setText(location);
        }


    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the location field switches to the manual frame. Returning false leaves
        // the long click unconsumed.
        if (v.getId() == R.id.et_location) {
            locationViewSetupWithoutGps();
            isManualLocation = true;
        }
        return false;
    }

    /**
     * The positive button only closes the dialog, and the negative button finishes the activity.
     * The message view is set to start alignment after the dialog is shown.
     */
    public void showPositiveDialog(String title, String message, String positiveMessage, String negativeMessage, final Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setPositiveButton(positiveMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.setNegativeButton(negativeMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alert = adb.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setGravity(Gravity.START | Gravity.FILL);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // A deep link with "YES" opens MainActivity before finishing, so leaving the screen does
        // not exit the app. Any other non-empty value simply finishes.
        if (isDeepLink != null && !isDeepLink.equalsIgnoreCase("")) {
            if (isDeepLink.equalsIgnoreCase("YES")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        } else {

            super.onBackPressed();
        }
    }

    private void goToHome() {
        // Navigates home only when a token is stored; with an empty token nothing happens.
        if (SharedPrefrence.getTokenID().length() > 0) {
            hideKeyboard();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // hide the soft keyboard of the currently focused view
    void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of three paths: granted and locatable starts the geocoding task, granted without a
     * location source shows the settings alert, and not granted asks for permission. A grant then
     * loops back here through onRequestPermissionsResult.
     */
    private void requestLocationInfo() {
        if (locationUtil.isPermitted()) {
            if (locationUtil.canGetLocation()) {
                new LocationAddressTask().execute();
            } else {
                locationUtil.showSettingsAlert();
            }
        } else {
            requestPermissions(REQUEST_CODE_PERMISSION_ACCESS_LOCATION,
                    LocationUtil.LOCATION_PERMISSIONS,
                    getString(R.string.perm_desc_location));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted result retries the location lookup only for the location request code. A
        // denial shows a toast and passes the result to the base class.
        if (isPermitted(permissions, grantResults)) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_ACCESS_LOCATION:
                    requestLocationInfo();
                    break;
            }
        } else {
            Toast.makeText(this, R.string.perm_msg_denied, Toast.LENGTH_SHORT).show();
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        new LocationAddressTask(location).execute();
    }

    /**
     * Runs reverse geocoding off the main thread and applies the result in onPostExecute. The
     * no-argument constructor makes doInBackground fall back to LocationUtil's last best location.
     */
    private class LocationAddressTask extends AsyncTask<Void, Void, String> {
        private Location location;

        public LocationAddressTask() {
        }

        public LocationAddressTask(Location location) {
            this.location = location;
        }

        @Override
        protected String doInBackground(Void... params) {
            String addressText = null;
            if (location == null) {
                location = locationUtil.getLastBestLocation();
            }
            // Joins sub-locality, locality and admin area, skipping empty parts. For example, a
            // null sub-locality with "Pune" and "Maharashtra" gives "Pune, Maharashtra". When no
            // address is found the result is null.
            Address address = locationUtil.getAddress(location);
            if (address != null) {
                List<String> addressList = new ArrayList<>();
                addIfNotNull(addressList, address.getSubLocality());
                addIfNotNull(addressList, address.getLocality());
                addIfNotNull(addressList, address.getAdminArea());
                addressText = TextUtils.join(", ", addressList);
            }
            return addressText;
        }

        @Override
        protected void onPostExecute(String addressText) {
            applyLocation(addressText);
        }

        /**
         * Runs on the main thread. The coordinates are stored only when a Location was available,
         * and the address text, even null, replaces the field and cityName.
         */
        protected void applyLocation(String addressText) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            locationET.setText(addressText);
            cityName = addressText;
        }
    }

    private void addIfNotNull(List<String> addressList, String address) {
        // Skips both null and empty strings, so the joined address never has empty segments or
        // doubled separators.
        if (!TextUtils.isEmpty(address)) {
            addressList.add(address);
        }
    }

    private void showErrorFragment(VolleyError error) {
        // Only network and timeout errors switch to the offline layout with the retry snackbar.
        // Server, auth, parse and other errors leave the screen unchanged.
        if (error instanceof NetworkError) {
            showNoNetworkHideParent();
            showSnackBarNoInternet();
        } else if (error instanceof ServerError) {

        } else if (error instanceof AuthFailureError) {

        } else if (error instanceof TimeoutError) {
            showNoNetworkHideParent();
            showSnackBarNoInternet();
        } else if (error instanceof ParseError) {

        }
    }

    private void showNoNetworkHideParent() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    private void showSnackBarNoInternet() {
        // The snackbar stays until dismissed. Its retry checks connectivity again: online reloads
        // the profile and dismisses it, offline builds and shows a fresh snackbar.
        snackbar = Snackbar
                .make(coordinatorLayout, R.string.you_ar_offline, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Network.isConnectedToInternet()) {
                            networkOperationForGetUserData();
                            showDataHideNoInternet();
                            snackbar.dismiss();
                        } else {
                            showSnackBarNoInternet();
                        }
                    }
                });
        snackbar.show();
    }

    private void showDataHideNoInternet() {
        noNetworkLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetworkChange(NetworkInfo.State state) {
        if (state.equals(NetworkInfo.State.CONNECTED)) {

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After returning from a pause, such as the location settings screen, a lookup starts
        // again only while the server had no location and the field is still empty.
        if (TextUtils.isEmpty(serverLocation) && isPausedCalled) {
            if (locationET.getText() == null || locationET.getText().toString().equalsIgnoreCase("")) {
                requestLocationInfo();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has been paused at least once, which lets onResume retry the
        // location lookup.
        isPausedCalled = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
