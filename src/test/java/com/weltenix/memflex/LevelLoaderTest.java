/*
 * Plays LevelLoader from the outside through its views and gameDialog. A click on the circle
 * starts a round, and the countdown shows each colour to tap. The circle then cycles through
 * colours while the progress bar runs, and the player must tap the listed colours and no others.
 * Helpers pair a real sleep for the timer thread with looper steps, read colours from the circle's
 * filter, and tell round, win and loss apart by the countdown text and the dialog.
 */
package com.weltenix.memflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {

    /** The host's part: media play as hour-long tracks, and animations advance only as the test lets time pass. */
    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static ActivityController<LevelLoader> level(int number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelLoader.class);
        return Robolectric.buildActivity(LevelLoader.class, intent.putExtra(LevelValues.LEVEL_NUMBER, number)).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Colours are compared as the PorterDuffColorFilter colour on the circle's drawable; a
     * drawable without such a filter makes this throw.
     */
    private static int circleColor(LevelLoader loader) {
        ImageView circle = loader.findViewById(R.id.circleButton);
        return ((PorterDuffColorFilter) circle.getDrawable().getColorFilter()).getColor();
    }

    /**
     * Only ACTION_DOWN is sent, so no click follows; the round judges a tap on this event alone.
     */
    private static void tap(LevelLoader loader) {
        loader.findViewById(R.id.circleButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Lets the timer's thread run a moment, then the main thread handle what it posted. */
    private static void step() throws InterruptedException {
        // A real sleep, since idleFor moves only the looper's clock and not the timer thread; 50
        // ms of looper time also advances paused animations.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the circle to start the round and returns the colours to tap that the countdown shows. */
    private static List<Integer> countDown(LevelLoader loader) throws InterruptedException {
        loader.findViewById(R.id.circleButton).performClick();
        List<Integer> toTap = new ArrayList<>();
        String shown = "";
        // The countdown text turns empty when the round begins; the 2000-step limit lets a stuck
        // countdown fail the assert below instead of hanging.
        for (int i = 0; i < 2000 && !text(loader, R.id.countDown).isEmpty(); i++) {
            String now = text(loader, R.id.countDown);
            // Each new number is shown with the circle in one colour to tap, while "GO!" carries
            // none. A level with two colours shows "2", "1", "GO!" and so yields two entries.
            if (!now.equals(shown) && !now.equals("GO!")) {
                toTap.add(circleColor(loader));
            }
            shown = now;
            step();
        }
        assertEquals("", text(loader, R.id.countDown));
        return toTap;
    }

    /**
     * After a win the countdown reads "Tap To Start Round" again, so this also turns false on a
     * win.
     */
    private static boolean inRound(LevelLoader loader) {
        return text(loader, R.id.countDown).isEmpty() && !loader.gameDialog.isShowing();
    }

    /** Plays as a player who taps exactly the colours to tap; returns the colour of each cycle. */
    private static List<Integer> play(LevelLoader loader, List<Integer> toTap) throws InterruptedException {
        List<Integer> cycles = new ArrayList<>();
        ProgressBar bar = loader.findViewById(R.id.progressBar);
        long deadline = System.currentTimeMillis() + 60000;
        while (inRound(loader)) {
            assertTrue(System.currentTimeMillis() < deadline);
            cycles.add(circleColor(loader));
            // A correct tap moves the circle to the next cycle at once, so the next pass records
            // that cycle's colour.
            if (toTap.contains(circleColor(loader))) {
                tap(loader);
            } else {
                // Any other colour is waited out. progress starts at 0, so the first check passes,
                // and the loop then steps while the bar holds or rises. Readings 10, 40, 80, 5
                // stop at 5, the reset that starts the next cycle.
                for (int progress = 0; inRound(loader) && bar.getProgress() >= progress; step()) {
                    assertTrue(System.currentTimeMillis() < deadline);
                    progress = bar.getProgress();
                }
            }
        }
        return cycles;
    }

    /** Taps colours to tap until the circle shows another colour, then taps that one. */
    private static void loseByAWrongTap(LevelLoader loader, List<Integer> toTap) {
        // Each correct tap advances a cycle, so this runs until a colour not to tap shows, and
        // tapping that one loses.
        while (toTap.contains(circleColor(loader))) {
            tap(loader);
        }
        tap(loader);
        assertTrue(loader.gameDialog.isShowing());
    }

    @Test
    public void aLevelPlaysThroughToTheNextAndSavesTheScore() throws Exception {
        LevelLoader loader = level(1).get();
        assertEquals("Level One", text(loader, R.id.levelNumber));
        assertEquals("Tap To Start Round", text(loader, R.id.countDown));
        List<Integer> toTap = countDown(loader);
        assertEquals(1, toTap.size());

        // A level 1 round is ten cycles; winning keeps the same activity, moves it to level 2 and
        // saves 1 as the score.
        List<Integer> cycles = play(loader, toTap);
        assertEquals(10, cycles.size());
        assertFalse(loader.gameDialog.isShowing());
        assertEquals("Level Two", text(loader, R.id.levelNumber));
        assertEquals("Tap To Start Round", text(loader, R.id.countDown));
        assertEquals(1, prefs().getInt("score", 0));
        // sp is a SoundPool, and its shadow records that the pop sound played during the round.
        assertTrue(shadowOf(loader.sp).wasResourcePlayed(R.raw.pop));
    }

    @Test
    public void aWrongTapLosesAndMainMenuLeavesTheLevel() throws Exception {
        LevelLoader loader = level(3).get();
        loseByAWrongTap(loader, countDown(loader));
        // The score shown on losing is one below the level: 2 at level 3, and 1 at level 2 in the
        // next test.
        assertEquals("2", text(loader.gameDialog, R.id.scoreValue));

        loader.gameDialog.findViewById(R.id.MainMenuButton).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loader.isFinishing());
        assertFalse(loader.gameDialog.isShowing());
    }

    @Test
    public void aMissedColourLosesLaterTapsAreNotJudgedAndPlayAgainStartsAtOne() throws Exception {
        LevelLoader loader = level(2).get();
        List<Integer> toTap = countDown(loader);
        // No taps are made, so the round runs until a colour to tap passes untapped; 30 s of real
        // time bounds the wait.
        long deadline = System.currentTimeMillis() + 30000;
        while (!loader.gameDialog.isShowing()) {
            assertTrue(System.currentTimeMillis() < deadline);
            step();
        }
        int missed = circleColor(loader);
        assertTrue(toTap.contains(missed));
        assertEquals("1", text(loader.gameDialog, R.id.scoreValue));
        tap(loader);
        assertEquals(missed, circleColor(loader));
        assertTrue(loader.gameDialog.isShowing());

        // Play again starts a new LevelLoader at level 1, not at the level lost, and finishes this
        // one.
        loader.gameDialog.findViewById(R.id.PlayAgainButton).performClick();
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(LevelLoader.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(LevelValues.LEVEL_NUMBER, 0));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void watchVideoToContinueRetriesAFailedLoadThenReplaysTheLevel() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, losing shows error code 2 in a toast; the network is restored
        // before the video is asked for.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LevelLoader loader = level(2).get();
        loseByAWrongTap(loader, countDown(loader));
        assertEquals("error code: 2", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Button watch = loader.gameDialog.findViewById(R.id.WatchVideo);
        assertEquals("Watch video to continue", watch.getText().toString());
        // The first load fails once looper time passes and must restore the button. The second
        // succeeds and must resume level 2 at its start screen instead of ending the game.
        watch.performClick();
        assertFalse(watch.isEnabled());
        assertEquals("Loading video", watch.getText().toString());
        // idleFor runs the main looper's delayed posts up to 2 s ahead, long enough for the load
        // to report back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Failed to load video. Try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(watch.isEnabled());
        assertEquals("Watch video to continue", watch.getText().toString());

        watch.performClick();
        assertFalse(watch.isEnabled());
        assertEquals("Loading video.", watch.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loader.gameDialog.isShowing());
        assertEquals("Level Two", text(loader, R.id.levelNumber));
        assertEquals("Tap To Start Round", text(loader, R.id.countDown));
    }

    @Test
    public void theInterstitialShowsFromTheSecondToFourthLossNeverTwiceInARowAndIsLoadedAgain() throws Exception {
        // The counter is static, so it is reset to a known start instead of keeping a value from
        // an earlier test.
        ReflectionHelpers.setStaticField(LevelLoader.class, "interstitialAdCounter", -1);
        LevelLoader loader = level(1).get();
        assertTrue(messages().contains("banner ad loaded"));
        List<Integer> shownOn = new ArrayList<>();
        for (int loss = 1; loss <= 4; loss++) {
            // Cleared each loss, so messages() holds only this loss's ad events.
            ShadowLog.clear();
            loseByAWrongTap(loader, countDown(loader));
            if (messages().contains("interstitial ad shown")) {
                shownOn.add(loss);
                // After an interstitial is shown and closed, a new one is loaded, and that load is
                // the last ad message of the loss.
                assertEquals("interstitial ad loaded", messages().get(messages().size() - 1));
            }
            loader.gameDialog.findViewById(R.id.PlayAgainButton).performClick();
            loader = Robolectric.buildActivity(LevelLoader.class, shadowOf(loader).getNextStartedActivity()).setup().get();
        }
        // The exact losses are not fixed: [2, 4] or [3] pass, while [1] or [2, 3] fail.
        assertFalse(shownOn.isEmpty());
        assertTrue(shownOn.get(0) >= 2);
        for (int i = 1; i < shownOn.size(); i++) {
            assertTrue(shownOn.get(i) - shownOn.get(i - 1) >= 2);
        }
    }

    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MobileAds.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void levelMusicFollowsTheMusicSetting() {
        ActivityController<LevelLoader> controller = level(1);
        assertTrue(controller.get().mp.isPlaying());
        assertTrue(controller.get().mp.isLooping());
        controller.pause();
        assertFalse(controller.get().mp.isPlaying());
        controller.resume();
        assertTrue(controller.get().mp.isPlaying());

        prefs().edit().putBoolean("musicStatus", false).commit();
        assertFalse(level(1).get().mp.isPlaying());
    }

    @Test
    public void leavingMidRoundHoldsTheRoundUntilResumedAndClosingEndsIt() throws Exception {
        ActivityController<LevelLoader> controller = level(1);
        LevelLoader loader = controller.get();
        countDown(loader);
        // Stopped mid-round, the round must freeze without timing out into a loss.
        controller.pause().stop();
        assertTheRoundStandsStill(loader);
        assertFalse(loader.gameDialog.isShowing());

        controller.start().resume();
        ProgressBar bar = loader.findViewById(R.id.progressBar);
        int progress = bar.getProgress();
        for (long deadline = System.currentTimeMillis() + 5000; bar.getProgress() == progress; step()) {
            assertTrue(System.currentTimeMillis() < deadline);
        }
        // After destroy the round must stay still; the loader is still read after its activity is
        // gone.
        controller.pause().stop().destroy();
        assertTheRoundStandsStill(loader);
    }

    /** Waits longer than a level 1 cycle: neither the bar nor the circle's colour may move. */
    private static void assertTheRoundStandsStill(LevelLoader loader) throws InterruptedException {
        ProgressBar bar = loader.findViewById(R.id.progressBar);
        int progress = bar.getProgress();
        int color = circleColor(loader);
        // A real sleep, so a timer thread that is still running would act; step then delivers
        // anything it posted.
        Thread.sleep(2000);
        step();
        assertEquals(progress, bar.getProgress());
        assertEquals(color, circleColor(loader));
    }

    @Test
    public void levelsPastTheTableUseItsLastFourEntries() {
        // Each pair is a level and the globalArr entry it must play: 62 uses 58, 63 uses 57, 64
        // uses 60 and 65 uses 59.
        int[][] levelAndEntry = {{62, 58}, {63, 57}, {64, 60}, {65, 59}};
        for (int[] pair : levelAndEntry) {
            LevelLoader loader = level(pair[0]).get();
            assertEquals("Level " + EnglishNumberToWords.convert(pair[0]), text(loader, R.id.levelNumber));
            loader.findViewById(R.id.circleButton).performClick();
            // The countdown's first text after the click is that entry's colorsToTapNum.
            assertEquals(String.valueOf(LevelValues.globalArr.get(pair[1]).colorsToTapNum), text(loader, R.id.countDown));
        }
    }

    @Test
    public void cyclesKeepToTheLevelsColoursNeverRepeatOneAndKeepAHigherScore() throws Exception {
        // A saved 99 is higher than this win's score, so it must stay.
        prefs().edit().putInt("score", 99).commit();
        Quadro entry = LevelValues.globalArr.get(58);
        LevelLoader loader = level(62).get();
        List<Integer> toTap = countDown(loader);
        List<Integer> cycles = play(loader, toTap);

        assertEquals(entry.cycleLength, cycles.size());
        for (int i = 1; i < cycles.size(); i++) {
            assertNotEquals(cycles.get(i - 1), cycles.get(i));
        }
        Set<Integer> colors = new HashSet<>(cycles);
        colors.addAll(toTap);
        // Cycle and countdown colours together use at most colorsNum distinct colours.
        assertTrue(colors.size() <= entry.colorsNum);
        assertEquals("Level Sixty Three", text(loader, R.id.levelNumber));
        assertEquals(99, prefs().getInt("score", 0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
