/*
 * Game-over dialog shown over a LevelLoader: it displays the score and offers three buttons, one
 * back to the main menu, one restarting at level one and one asking the LevelLoader to show a
 * reward video. setScore and the button-text and button-enable methods work on views from the
 * layout set in onCreate, so they must run after it.
 */
package com.weltenix.memflex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class GameLostDialog extends Dialog implements android.view.View.OnClickListener {

    public Dialog d;
    public int score;
    Button watchVideoButton;

    Intent mainMenuActivity = null;
    Intent levelOne = null;
    public LevelLoader levelLoader;

    private String dotsText = "";

    public GameLostDialog(LevelLoader levelLoader) {
        super(levelLoader);
        this.levelLoader = levelLoader;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_lost_pop_up);
        findViewById(R.id.MainMenuButton).setOnClickListener(this);
        findViewById(R.id.PlayAgainButton).setOnClickListener(this);
        watchVideoButton = findViewById(R.id.WatchVideo);
        watchVideoButton.setOnClickListener(this);

        mainMenuActivity = new Intent(levelLoader, MainMenuActivity.class);

        // Restarting reopens LevelLoader itself with the level number set to level one.
        levelOne = new Intent(levelLoader, LevelLoader.class);
        levelOne.putExtra(LevelValues.LEVEL_NUMBER, LevelValues.LEVEL_NUMBER_ONE);

        resetRewardVideoButtonText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MainMenuButton:
                goToMainMenu();
                break;
            case R.id.PlayAgainButton:
                goToLevelOne();
                break;
            case R.id.WatchVideo:
                showRewardVideo();
                break;
            default:
                break;
        }
    }

    public void setScore(int level) {
        // The score is one below the level passed in, so level 5 shows 4 and level 1 shows 0.
        this.score = level - 1;
        TextView scoreText = findViewById(R.id.scoreValue);
        scoreText.setText(Integer.toString(this.score));
    }

    public void updateLoadingVideoText() {
        // The text is set before a dot is added, so successive calls show "Loading video", then
        // one, two and three dots, after which the count stays at three.
        watchVideoButton.setText("Loading video" + dotsText);

        if (dotsText.length() < 3) {
            dotsText += ".";
        }
    }

    public void resetRewardVideoButtonText() {
        watchVideoButton.setText("Watch video to continue");
    }

    private void goToMainMenu() {
        levelLoader.startActivity(mainMenuActivity);
        // Finishing the LevelLoader removes it from the back stack, and the slide transition set
        // right after applies to this switch.
        levelLoader.finish();
        levelLoader.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        dismiss();
    }

    private void goToLevelOne() {
        levelLoader.startActivity(levelOne);
        levelLoader.finish();
        levelLoader.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        dismiss();
    }

    private void showRewardVideo() {
        // The button stays disabled and dimmed until enableRewardVideoButton restores full opacity
        // and clicks.
        levelLoader.showRewardVideo();
        watchVideoButton.setEnabled(false);
        watchVideoButton.setAlpha(0.3f);
    }

    public void enableRewardVideoButton() {
        watchVideoButton.setEnabled(true);
        watchVideoButton.setAlpha(1);
    }
}
