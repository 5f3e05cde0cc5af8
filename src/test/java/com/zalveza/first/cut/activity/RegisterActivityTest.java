package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.firebase.ui.auth.SignInActivity;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** J4: sign-in by phone number (the server's default method, FirebaseUI). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Opens the registration as a login wall does, and signs the number in on the sign-in screen. */
    private static RegisterActivity signIn(Application app, String number) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("isLoginRequired", true)).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(register).peekNextStartedActivityForResult();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, new Intent(request.intent)).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(number);
        screen.findViewById(android.R.id.button1).performClick();
        shadowOf(register).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return register;
    }

    @Test
    public void phoneNumberSignsInAndReturnsToTheCaller() {
        Application app = SplashActivityTest.device();
        RegisterActivity register = signIn(app, "9876543210");
        TestSupport.waitFor(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("9876543210", State.tokens.get(SharedPrefrence.getTokenID()));
        assertEquals("free", SharedPrefrence.getUserType(app));
    }

    @Test
    public void refusedSignInSaysSoAndStopsTheSpinner() {
        Application app = SplashActivityTest.device();
        RegisterActivity register = signIn(app, "12");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, register.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(SharedPrefrence.getTokenID().isEmpty());
    }
}
