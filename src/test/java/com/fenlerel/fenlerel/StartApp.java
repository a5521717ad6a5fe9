/*
 * Runs the whole app start as a manual tool rather than an assertion. Beginning at SplashActivity,
 * it keeps building the activity named by the last started intent until one starts nothing. Then
 * it walks the final screen's view tree to print visible texts, and draws the decor view into a
 * bitmap saved as a PNG. It idles the main looper once per screen but does not wait for network
 * answers, so the capture shows whatever the last screen had drawn by then.
 */
package com.fenlerel.fenlerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.fenlerel.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs the app in Robolectric from its manifest, FenleRelApp (here
 * TestFenleRelApp, which starts the backend stand-in and points the base URLs at it), then the
 * launcher SplashActivity, following the activities the app itself starts. Prints the activity
 * that shows and its visible texts, and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass reads the current activity's started intent. The loop ends when the newest
        // activity starts none; for example, with no stored session it goes splash, then login,
        // then stops.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                next = shadowOf(activity).getNextStartedActivity()) {
            // The class comes from the intent's component name, and asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the intent itself so that its extras and data reach the new screen as
            // they would on a device.
            activity = Robolectric.buildActivity(type, next).setup().get();
            // Lets posted work such as fragment transactions run before the next started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1x1 image instead of an exception.
        Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and a missing target directory makes
        // FileOutputStream throw.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so texts under a GONE container are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead; for example, an empty e-mail box shows its
            // placeholder. A field with neither text nor hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        // Recurses depth-first in child order, so the printed lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
