/*
 * Tests RegisterActivity by driving the sign-in screen it starts for a result, then handing that
 * screen's result code and intent back to it. The helpers signIn and runSignInScreen share one
 * path: set up the registration, peek its pending request, build the chosen screen from that
 * request's intent, fill it, click it and deliver its outcome through receiveResult. The
 * assertions then read the token map in backend.State, stored preferences, toasts and the
 * finishing flag. The last test repeats the same request/result hand-off one level up, from
 * MainActivity to RegisterActivity.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.firebase.ui.auth.SignInActivity;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Sign-in by phone number, by both methods (the server's isFirebaseLogin picks one). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Opens the registration as a login wall does, and signs the number in on the sign-in screen. */
    private static RegisterActivity signIn(Application app, String number) {
        // With isLoginRequired set, setup is expected to have started the sign-in screen already,
        // and runSignInScreen picks up that request next.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("isLoginRequired", true)).setup().get();
        // SignInActivity is the screen built here, and the number goes into its android.R.id.edit
        // field.
        runSignInScreen(register, SignInActivity.class, number);
        return register;
    }

    /** Runs the sign-in screen that the registration started, with the number typed, and hands its result back. */
    private static void runSignInScreen(RegisterActivity register, Class<? extends Activity> screenClass, String number) {
        // Peeking leaves the request queued, and its intent serves twice: to build the screen and
        // to match the result in receiveResult. If nothing was started for a result, request is
        // null and the next line throws NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(register).peekNextStartedActivityForResult();
        // A copy of the request intent gives the screen the same extras the registration put in
        // it.
        Activity screen = Robolectric.buildActivity(screenClass, new Intent(request.intent)).setup().get();
        // A null number skips typing, as accountKitSignInTakesARightNumber does for a screen
        // driven only by its button.
        if (number != null) {
            ((EditText) screen.findViewById(android.R.id.edit)).setText(number);
        }
        // The click on button1 is what sets the screen's result code and data, which the next
        // statement reads.
        screen.findViewById(android.R.id.button1).performClick();
        // Delivers the outcome as if the launched screen had returned, keyed by the original
        // request intent.
        shadowOf(register).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void phoneNumberSignsInAndReturnsToTheCaller() {
        Application app = TestSupport.device();
        // A ten-digit number is accepted. The wait on isFinishing is needed because the
        // registration closes only after the sign-in completes.
        RegisterActivity register = signIn(app, "9876543210");
        TestSupport.waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The token id saved in preferences must map, in the backend state, to the exact number
        // typed.
        assertEquals("9876543210", State.tokens.get(SharedPrefrence.getTokenID()));
        // A new number signs in with user type "free".
        assertEquals("free", SharedPrefrence.getUserType(app));
    }

    @Test
    public void refusedSignInSaysSoAndStopsTheSpinner() {
        Application app = TestSupport.device();
        // The backend refuses "12", so the test waits for a toast rather than for a token.
        RegisterActivity register = signIn(app, "12");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        // The progress bar must be GONE after the failure, not left visible.
        assertEquals(View.GONE, register.findViewById(R.id.progress_bar).getVisibility());
        // A refused sign-in stores no token id, so the stored one stays empty.
        assertTrue(SharedPrefrence.getTokenID().isEmpty());
        // the screen's form is hidden for this sign-in, so the screen closes
        assertTrue(register.isFinishing());
    }

    /** A location fix for which no address is found: a tap on the location field asks for it by hand. */
    @Test
    public void locationWithoutAddressLeavesTheFieldToTheUser() {
        Application app = TestSupport.device();
        // Selects the other sign-in method, so the registration builds its own form with the
        // number and location fields.
        SharedPrefrence.storeIsFirebaseLogin(app, false);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Runs any AsyncTask at once on the calling thread, so the work started by locationChanged
        // finishes before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A Location built from only a provider name has latitude and longitude 0.0.
        register.locationChanged(new Location(LocationManager.GPS_PROVIDER));
        // Runs main-thread work posted by the task, such as delivering its result to the activity.
        shadowOf(Looper.getMainLooper()).idle();

        // The tap on the empty location field is what raises the toast checked next.
        register.findViewById(R.id.et_location).performClick();
        assertEquals("Location Not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountKitSignInTakesARightNumber() {
        Application app = TestSupport.device();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS);
        // As in the location test, this picks the path whose own form holds et_number and
        // btn_send_otp.
        SharedPrefrence.storeIsFirebaseLogin(app, false);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText number = (EditText) register.findViewById(R.id.et_number);
        ((EditText) register.findViewById(R.id.et_name)).setText("Asha");
        ((CheckBox) register.findViewById(R.id.checbox_agree)).setChecked(true);
        // Name and the agreement box are already filled, so five digits leave the number length as
        // the only error to report.
        number.setText("98765");
        register.findViewById(R.id.btn_send_otp).performClick();
        // getError returns a CharSequence, so it is turned into a String before being compared
        // with the resource text.
        assertEquals(register.getString(R.string.mobile_no_length_must_be_10),
                ((TextInputLayout) register.findViewById(R.id.til_number)).getError().toString());

        // Ten digits pass the check, and the click starts a screen for a result, which the test
        // waits for before running it.
        number.setText("9876543211");
        register.findViewById(R.id.btn_send_otp).performClick();
        TestSupport.waitFor(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        // The Account Kit screen is confirmed by its button alone, so no number is typed.
        runSignInScreen(register, AccountKitActivity.class, null);
        TestSupport.waitFor(register::isFinishing);
        // The token maps to the accepted ten-digit number, not to the rejected five-digit one.
        assertEquals("9876543211", State.tokens.get(SharedPrefrence.getTokenID()));
    }

    @Test
    public void cancelledLoginThatCannotBeSkippedClosesTheMainScreen() {
        Application app = TestSupport.device();
        // MainActivity, told that login is required and cannot be skipped, starts the registration
        // for a result during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("isLoginRequired", true).putExtra("isLoginSkippable", false)).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(main).peekNextStartedActivityForResult();
        // Building the registration from the login intent gives it the same two extras that
        // MainActivity passed on.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent(login.intent)).setup().get();
        // Back on the sign-in screen
        shadowOf(register).receiveResult(shadowOf(register).peekNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled sign-in result closes the registration at once.
        assertTrue(register.isFinishing());

        // Passes the registration's own result code up to MainActivity. Because login is not
        // skippable here, that cancellation must finish the main screen too.
        shadowOf(main).receiveResult(login.intent, shadowOf(register).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
