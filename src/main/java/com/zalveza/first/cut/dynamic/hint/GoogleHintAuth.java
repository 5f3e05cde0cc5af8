package com.zalveza.first.cut.dynamic.hint;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Google's phone number hint: the screen that asks for it hears the chosen credential through
 * SigleUserCredential.
 */
public class GoogleHintAuth {

    public interface SigleUserCredential {

        void dataRetrive(Credential credential);
    }
}
