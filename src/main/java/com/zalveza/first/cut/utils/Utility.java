/*
 * Static helpers that each take what they need as arguments and keep no state between calls. The
 * ones taking a Context use it only for that call's package manager, accounts, resources or
 * activity start. OpenAction relies on existAppForOpen, and openDynamicVideoActivity builds the
 * one intent used here to enter the video player.
 */
package com.zalveza.first.cut.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;

import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utility {

    /**
     * 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Asks for the app's own package with no flags, which is enough to read versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean existAppForOpen(Context context, String packageName) {
        // A non-null launch intent means the package is installed and has a launcher entry; an
        // installed app without one also returns false.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * The first account named with an e-mail address, or null. Needs GET_ACCOUNTS.
     */
    public static String getUserPrimaryEmail(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            // The whole account name must match the platform e-mail pattern; accounts are checked
            // in AccountManager's order, so the first match wins.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return null;
    }

    public static boolean isNotLowerVersion(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Fades the view in (toVisible) or out.
     */
    public static Animator[] getAnimators(View view, boolean toVisible) {
        // Animates alpha only, from 0 to 1 when showing and from 1 to 0 when hiding; visibility is
        // untouched, so a faded-out view still takes its space.
        return new Animator[]{ObjectAnimator.ofFloat(view, View.ALPHA, toVisible ? 0f : 1f, toVisible ? 1f : 0f)};
    }

    public static int dpToPx(int dp, Context context) {
        // applyDimension multiplies by density and round picks the nearest pixel: 5 dp at density
        // 1.5 is 7.5, which becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * "yyyy-MM-dd..." becomes "Today", "1 day ago" or "N days ago"; other text is returned as
     * given.
     */
    public static String getPublishedDateInDaysAgo(String date) {
        try {
            // Only the leading yyyy-MM-dd is parsed, as midnight in the device's time zone, and
            // the difference is truncated to whole days: midnight three days ago read at 10:00
            // today is 3 days 10 h, so "3 days ago". A future date gives 0 or a negative count,
            // both below 1, so "Today"; null or unparsable text lands in the catch.
            long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
            return days < 1 ? "Today" : days == 1 ? "1 day ago" : days + " days ago";
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * A null text gives an empty result.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String text = html == null ? "" : html;
        // FROM_HTML_MODE_LEGACY matches what the one-argument form does, so output is the same on
        // both sides of API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * Starts the player with the same extras as the download-complete notification.
     */
    public static void openDynamicVideoActivity(Context context, String contentId, String title, String contentUrl,
                                                String contentType, String playerType, String youtubeContentId) {
        Intent intent = new Intent(context, DynamicVideoPlayerActivity.class);
        // PlayerType goes on the Intent directly while the rest go into a Bundle merged by
        // putExtras; the receiver reads all six as plain extras.
        intent.putExtra("PlayerType", playerType);
        Bundle bundle = new Bundle();
        bundle.putString("ContentId", contentId);
        bundle.putString("Title", title);
        bundle.putString("ContentUrl", contentUrl);
        bundle.putString("ContentType", contentType);
        bundle.putString("YoutubeContentId", youtubeContentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the bot link, if the pack gave one, when the user leaves a payment.
     */
    public static void facebookBotRedirection(Context context, String title, String type, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The system picks whichever app handles the parsed URI; an empty or null url starts
            // nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void utilLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
