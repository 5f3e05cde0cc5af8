package com.zalveza.first.cut.activity;

/**
 * Target of app links and notifications: the splash start-up, which routes by the link once it has
 * its configuration (SplashActivity.handelDeepLink).
 */
public class DeepLinkActivity extends SplashActivity {
}
