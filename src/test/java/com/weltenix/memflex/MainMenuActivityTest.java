/*
 * Drives MainMenuActivity through its buttons, music switch and back key. It checks the high score
 * shown, the music player's state, the saved music setting, the dialogs opened and the level
 * started. Media info is given for every source, and a counter in that provider shows whether the
 * menu opened any music at all. Preferences are written with commit before a menu is built, so the
 * menu reads them when it is created.
 */
package com.weltenix.memflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * JUnit makes a new instance per test method, so this counts media sources opened since the
     * test began or since the test zeroes it.
     */
    private int mediaOpened;

    /** The host's part: Robolectric's MediaPlayer plays any media, and the test counts how many are opened. */
    @Before
    public void letMediaPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            mediaOpened++;
            return new ShadowMediaPlayer.MediaInfo(3600000, 0);
        });
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    @Test
    public void showsTheSavedHighScoreOrZero() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("0", ((TextView) menu.findViewById(R.id.highScoreValue)).getText().toString());

        prefs().edit().putInt("score", 12).commit();
        // A new menu reads the saved score when it is created.
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals("12", ((TextView) menu.findViewById(R.id.highScoreValue)).getText().toString());
    }

    @Test
    public void musicSwitchPlaysStopsAndIsSaved() {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        assertTrue(menu.musicSwitch.isChecked());
        assertEquals(1, mediaOpened);
        assertTrue(menu.mp.isPlaying());
        assertTrue(menu.mp.isLooping());

        controller.pause();
        assertFalse(menu.mp.isPlaying());
        controller.resume();
        assertTrue(menu.mp.isPlaying());

        // Switching off releases the player to END rather than pausing it. The saved value is
        // checked only after the main looper idles, so any work the switch posts has run.
        menu.musicSwitch.setChecked(false);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mp).getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean("musicStatus", true));

        // mp plays again, so switching on must make a new player, since one in END cannot restart.
        menu.musicSwitch.setChecked(true);
        assertTrue(menu.mp.isPlaying());
        assertTrue(menu.mp.isLooping());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("musicStatus", false));

        // A saved false keeps the switch off and, counted from zero, opens no media.
        prefs().edit().putBoolean("musicStatus", false).commit();
        mediaOpened = 0;
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertFalse(menu.musicSwitch.isChecked());
        assertEquals(0, mediaOpened);
    }

    @Test
    public void howToPlayShowsSixColouredCirclesUntilClosed() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.howToPlayButton).performClick();
        // getLatestDialog returns the last dialog Robolectric saw shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InstructionsDialog);
        assertTrue(dialog.isShowing());

        // The six instruction circles in order, each paired with the colour its drawable must be
        // filtered with.
        int[] circles = {R.id.circleInstructions1, R.id.circleInstructions2, R.id.circleInstructions3,
                R.id.circleInstructions4, R.id.circleInstructions5, R.id.circleInstructions6};
        int[] colors = {LevelValues.RED, LevelValues.GREEN, LevelValues.DARK_GRAY,
                LevelValues.RED, LevelValues.GREEN, LevelValues.BLUE};
        for (int i = 0; i < circles.length; i++) {
            ImageView circle = dialog.findViewById(circles[i]);
            assertEquals(colors[i], ((PorterDuffColorFilter) circle.getDrawable().getColorFilter()).getColor());
        }
        dialog.findViewById(R.id.closeInstructionsButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void creditsShowUntilClosed() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.creditsButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CreditsDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeCreditsButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // Back asks first and leaves the menu open.
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dismissal is posted, so the looper is idled before the check; No keeps the menu.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // Asked again, Yes finishes the menu.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void startNewGameOpensLevelOneAndTheClosedMenuReleasesItsMusic() {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        // The music stops at once, but the player reaches END only when the menu is destroyed.
        menu.findViewById(R.id.startNewGameButton).performClick();
        assertFalse(menu.mp.isPlaying());
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LevelLoader.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(LevelValues.LEVEL_NUMBER, 0));
        assertTrue(menu.isFinishing());
        // The full pause, stop and destroy runs the menu's teardown, where the player is released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.mp).getState());
    }
}
