/*
 * Checks the launcher screen: that the manifest's launcher is WarningOnStart, how its warning text
 * is built and coloured, that a tap fades into the main menu once, and that back is ignored.
 * collectTexts prints the visible texts of a view tree, so a run shows what the screen reads.
 */
package com.weltenix.memflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WarningOnStartTest {

    /** Starts the app as Android would, from the manifest's launcher activity, and prints its screen. */
    @Test
    public void launcherShowsTheWarning() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the test follows whichever activity is the launcher and then
        // asserts that it is WarningOnStart.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StringBuilder screen = new StringBuilder();
        // Printed for reading only; the asserts below do not use it.
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println(launcher.getSimpleName() + " shows:\n" + screen);

        assertEquals(WarningOnStart.class, launcher);
        TextView warning = activity.findViewById(R.id.warningText);
        String text = warning.getText().toString();
        String pt1 = activity.getString(R.string.warningPt1);
        assertEquals(pt1 + " seizures " + activity.getString(R.string.warningPt2), text);
        // Exactly one span, in logoRed, starting right after pt1 and its space. If pt1 were 10
        // characters, it would start at index 11, the "s" of "seizures".
        ForegroundColorSpan[] spans = ((Spanned) warning.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(activity.getResources().getColor(R.color.logoRed), spans[0].getForegroundColor());
        assertEquals(pt1.length() + 1, ((Spanned) warning.getText()).getSpanStart(spans[0]));
        // A set animation on tapToContinue shows it is animated when the screen opens.
        assertNotNull(activity.findViewById(R.id.tapToContinue).getAnimation());
    }

    @Test
    public void aTapFadesIntoTheMainMenuOnceAndBackDoesNothing() {
        WarningOnStart activity = Robolectric.buildActivity(WarningOnStart.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Two clicks, but no start yet: the menu opens only after the 1.5 s fade runs, and only
        // once.
        activity.layout.performClick();
        activity.layout.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Walks depth first, in child order; isShown is false if the view or any ancestor is not
     * visible, so hidden text is left out.
     */
    static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
