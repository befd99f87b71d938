package com.weltenix.memflex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MainMenuActivity extends AppCompatActivity {
    /** Main Menu screens, where player can check the high scores, read the instructions, credits and music preferences
     * There is on Start button, which on press, starts the new game
     */

    int highScore;
    MediaPlayer mp;
    Switch musicSwitch;
    boolean musicStatus;
    boolean isMusicPlaying;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        Animation fadeIn500 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein500);
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        RelativeLayout mainMenu = findViewById(R.id.mainMenu);
        RelativeLayout menuButtons = findViewById(R.id.menuButtons);
        TextView startNewGame = findViewById(R.id.startNewGameButton);
        TextView howToPlayButton = findViewById(R.id.howToPlayButton);
        TextView creditsButton = findViewById(R.id.creditsButton);
        musicSwitch = findViewById(R.id.musicSwitch);

        mainMenu.startAnimation(fadeIn500);
        menuButtons.startAnimation(blink);

        // get the saved preference for music and information on the high score
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // This single editor is reused by the switch listener below for every toggle.
        final SharedPreferences.Editor editor = pref.edit();
        highScore = pref.getInt("score", 0);
        musicStatus = pref.getBoolean("musicStatus", true);
        // The switch is restored before its listener is attached further down. As a result,
        // setting the saved state does not fire onCheckedChanged and start a second player.
        musicSwitch.setChecked(musicStatus);

        // set custom font for switch
        Typeface logoFont = ResourcesCompat.getFont(this, R.font.orbitron_regular);
        musicSwitch.setTypeface(logoFont);

        // play music depending on the the music preference
        if (musicStatus) {
            // onResume runs after onCreate as well, and it calls start on the player started here.
            playMusic();
        }

        TextView hs = findViewById(R.id.highScoreValue);
        hs.setText(Integer.toString(highScore));

        final Intent gameOn = new Intent(MainMenuActivity.this, LevelLoader.class);
        gameOn.putExtra(LevelValues.LEVEL_NUMBER, LevelValues.LEVEL_NUMBER_ONE);  // first number when starting new game must be set to 1

        // when button is pressed, we stop music if it is playing, and then start our game
        startNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only pauses the player; onDestroy releases it.
                stopMusicIfPlaying();
                startActivity(gameOn);
                // Finishing keeps the menu off the back stack, so backing out of the game does not
                // return here.
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning music on builds a new MediaPlayer, and turning it off releases the
                // current one. The preference is written with apply(), which saves asynchronously.
                if (isChecked) {
                    editor.putBoolean("musicStatus", true);
                    playMusic();
                    editor.apply();
                } else {
                    editor.putBoolean("musicStatus", false);
                    stopMusic();
                    editor.apply();
                }
            }
        });
        // display instruction or credit dialogs upon option menu click
        howToPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstructionsDialog instructionsDialog = new InstructionsDialog(MainMenuActivity.this);
                instructionsDialog.setCanceledOnTouchOutside(false);
                // Only the dialog's own controls can close it.
                instructionsDialog.setCancelable(false); // blocks out the phon's back button action
                instructionsDialog.show();
            }
        });
        creditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditsDialog creditsDialog = new CreditsDialog(MainMenuActivity.this);
                creditsDialog.setCanceledOnTouchOutside(false);
                creditsDialog.setCancelable(false); // blocks out the phones back button action
                creditsDialog.show();
            }
        });
    }

    /** check current music status and according to it stop and resume music play */
    private void stopMusicIfPlaying() {
        // isMusicPlaying stays true while the player is paused, which lets resumeMusicIfPlaying
        // restart it.
        if (isMusicPlaying) {
            mp.pause();
        }
    }

    private void resumeMusicIfPlaying() {
        if (isMusicPlaying) {
            mp.start();
        }
    }

    private void playMusic() {
        // Each call creates a new player and replaces any earlier reference in mp.
        mp = MediaPlayer.create(this, R.raw.main_menu_music);
        mp.setLooping(true); // set looping
        mp.setVolume(1.0f, 1.0f);
        mp.start();
        isMusicPlaying = true;
    }

    private void stopMusic() {
        mp.stop();
        mp.release();
        // Clearing the flag stops onPause, onResume and onDestroy from using the released player.
        isMusicPlaying = false;
    }

    /** when back button is clicked, the alert window is being displayed. In the scenario when user choose YES,
     * we just call the finish() method, which closes the whole main activity
     * Otherwise, the dialog is dismissed and the main menu stays open
     */
    @Override
    public void onBackPressed() {
        // Back and outside taps do not dismiss this dialog. "No" has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopMusicIfPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeMusicIfPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isMusicPlaying) {
            mp.release();
        }
    }
}
