/*
 * Runs GameOn's countdown by advancing the main looper in 50 ms steps and recording each distinct
 * text the counter shows. It checks that the countdown ends by starting LevelLoader with the level
 * it was given and then finishing. The started intent is then opened to check the level title, and
 * a GameOn started with no level must pass level 1.
 */
package com.weltenix.memflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameOnTest {

    @Test
    public void countsDownThenOpensTheLevelItWasGiven() {
        // Paused, so frames and animations advance only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOn.class);
        GameOn gameOn = Robolectric.buildActivity(GameOn.class, intent.putExtra(LevelValues.LEVEL_NUMBER, 5)).setup().get();
        TextView counter = gameOn.findViewById(R.id.counter);
        List<String> shown = new ArrayList<>();
        // Up to 1000 steps, which is 50 s of looper time; peek leaves the started intent queued
        // for the check below.
        for (int i = 0; i < 1000 && shadowOf(gameOn).peekNextStartedActivity() == null; i++) {
            // Only changes are recorded, so a text held over many steps counts once.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(counter.getText().toString())) {
                shown.add(counter.getText().toString());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(Arrays.asList("3", "2", "1", "GO!"), shown);
        Intent level = shadowOf(gameOn).getNextStartedActivity();
        assertEquals(LevelLoader.class.getName(), level.getComponent().getClassName());
        assertEquals(5, level.getIntExtra(LevelValues.LEVEL_NUMBER, 0));
        assertTrue(gameOn.isFinishing());

        // Robolectric's MediaPlayer needs media info for each source LevelLoader opens, and here
        // every source is an hour-long track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        LevelLoader loader = Robolectric.buildActivity(LevelLoader.class, level).setup().get();
        assertEquals("Level Five", ((TextView) loader.findViewById(R.id.levelNumber)).getText().toString());

        gameOn = Robolectric.buildActivity(GameOn.class).setup().get();
        for (int i = 0; i < 1000 && shadowOf(gameOn).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, shadowOf(gameOn).getNextStartedActivity().getIntExtra(LevelValues.LEVEL_NUMBER, 0));
    }
}
