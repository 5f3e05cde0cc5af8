/*
 * Drives a chain of at most SCREENS activities, each built from the intent the previous one
 * started, with the shadow application's started-activity queue linking one step to the next. The
 * loop ends early when a screen starts nothing within its time limit.
 */
package com.zalveza.first.cut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README, Start): the host's part only. Starts the backend replacement, launches
 * the manifest's LAUNCHER activity as Android would, lets the main looper run, and follows each
 * activity the shown one starts, printing its class and visible text and saving a screenshot to
 * target/screens/. Not a test: the normal test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Caps the chain at four screens, so an app that keeps starting activities still ends.
     */
    private static final int SCREENS = 4;

    @Test
    public void start() throws Exception {
        Application app = TestSupport.device();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; an app with no LAUNCHER activity makes get(0) throw
        // IndexOutOfBoundsException.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Sets the explicit component, which the class lookup below reads to know which activity
        // to build.
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int screen = 1; screen <= SCREENS && intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the lifecycle through resume, and visible attaches the window so the
            // decor view gets laid out with a size to draw.
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            long end = System.currentTimeMillis() + 5000;
            // peek leaves the queued intent in place for getNextStartedActivity below. Each pass
            // runs pending main-looper tasks, then sleeps 50 ms so real background threads can
            // post results, for up to 5000 ms in total.
            while (System.currentTimeMillis() < end && shadowOf(app).peekNextStartedActivity() == null) {
                shadowOf(activity.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screen " + screen + ": " + type.getName() + "\n" + text);
            // A zero width or height cannot back a bitmap, so such screens print their text only.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // Names the file from the screen number, a dash and the simple class name;
                // try-with-resources closes the stream even if compress fails.
                try (FileOutputStream out = new FileOutputStream(new File(screens, screen + "-" + type.getSimpleName() + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Removes the first queued start, and null ends the loop; any further starts from the
            // same step stay queued and are taken next.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown checks this view and every ancestor, so a hidden parent cuts off its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
