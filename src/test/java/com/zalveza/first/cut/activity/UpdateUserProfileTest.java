/*
 * Seeds the backend user record for a signed-in number and opens UpdateUserProfile. It waits for
 * the form to fill from the server, changes the name and gender and saves. It then checks that the
 * save reaches both the local name preference and the backend record, and that the untouched
 * location stays as it was.
 */
package com.zalveza.first.cut.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.TestSupport;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.State;

/** The profile form is filled from the server, changed and saved back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserProfileTest {

    @Test
    public void savedProfileReachesTheServer() {
        TestSupport.startBackend();
        // State.user hands back the backend's map for the token, so these puts are what the form
        // loads, and reads after the save show what the server stored.
        Map<String, Object> user = State.user(TestSupport.signIn("9100000018").optString("tokenId"));
        user.put("dob", "05-Jan-2000");
        user.put("gender", "Male");
        user.put("location", "Pune");
        UpdateUserProfile activity = Robolectric.buildActivity(UpdateUserProfile.class).setup().get();

        EditText number = activity.findViewById(R.id.et_number);
        // The form fills asynchronously, so the test waits for the number before reading the other
        // fields.
        TestSupport.waitFor(() -> number.getText().toString().equals("9100000018"));
        // After a phone sign-in, the stored user email holds the phone number.
        assertEquals("9100000018", SharedPrefrence.getUserEmail());
        // The gender spinner's placeholder stands at 0: the server's "Male" is 1, the user picks 2.
        Spinner gender = activity.findViewById(R.id.spinner_gender);
        assertEquals("Male", gender.getSelectedItem().toString());
        // Index 2 is saved as "Female", as the final assertions show.
        gender.setSelection(2);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Asha");
        // On this screen btn_send_otp is the save button.
        activity.findViewById(R.id.btn_send_otp).performClick();

        TestSupport.waitFor(() -> "Asha".equals(SharedPrefrence.getUserName()));
        assertEquals("Asha", user.get("name"));
        assertEquals("Female", user.get("gender"));
        // The location was not edited and must come back unchanged.
        assertEquals("Pune", user.get("location"));
    }
}
