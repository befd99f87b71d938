/*
 * Runs one level of a colour-timing game and chains levels together. setUp resets state, picks
 * this level's colours and tap targets from LevelValues, and waits for a tap; countDown then shows
 * each target colour before GO!. In each cycle the circle takes a colour, and a background
 * StoppableRunnable fills the progress bar one percent per tick on the UI thread. A tap or a full
 * bar both lead to checkAndStart, which ends the game if a non-target colour was tapped or a
 * target was let pass. After requestedCycleNum cycles levelNum rises and setUp runs again; a game
 * over shows GameLostDialog, and onRewarded restarts the same level.
 */
package com.weltenix.memflex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class LevelLoader extends AppCompatActivity {

    private static final int PROGRESS_START = 0;
    private static final int InterstitialAdCounterLimit = 1;
    /**
     * Static, so it outlives each activity instance: -1 means unset, gameOver draws 1 to 3 and
     * shows the interstitial only when the count has reached 0. Example: a draw of 2 gives 2→1 and
     * 1→0 on two game overs and shows the ad on the third, after which it is -1 and is drawn
     * again.
     */
    private static int interstitialAdCounter = -1;

    /**
     * Set at game over so later touches don't call checkAndStart; cleanUp swaps in a fresh
     * instance for each level.
     */
    private AtomicBoolean gameEnded = new AtomicBoolean(false);

    /**
     * Colours the circle may show in this level; colorsToTapArr below is the subset the player
     * must tap, cut from the same shuffled colours in setParams.
     */
    private List<Integer> colorArr = new ArrayList<Integer>();
    private List<Integer> colorsToTapArr = new ArrayList<Integer>();

    /**
     * Counts judged cycles, timeouts and taps alike; nextCycle compares it with requestedCycleNum.
     */
    private int cycleCount = 0;
    /**
     * Seconds per cycle; the worker sleeps a hundredth of it between ticks.
     */
    private double requestedCycleTime = 0;
    private int requestedCycleNum = 0;

    private int currColor;

    private Random randomGenerator;

    Intent mainMenuActivity = null;

    GameLostDialog gameDialog;

    /**
     * Set on touch down and cleared by each startCycle; checkAndStart reads it to tell a tap from
     * a timeout.
     */
    private Boolean tapped = false;

    private ProgressBar progressBar;
    private ImageView circleButton;
    private Drawable circle;
    private String level;
    private int levelNum;

    /**
     * Replaced by startProgress on every cycle, so callers always read the field rather than keep
     * their own reference.
     */
    private StoppableRunnable runnable = null;

    private AdView bannerAdView;

    private InterstitialAd mInterstitialAd;

    int soundId;

    SoundPool sp;
    MediaPlayer mp;

    private RewardedVideoAd mRewardedVideoAd;
    private boolean isFailedToLoadVideoAd = false;

    boolean playMusic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_one);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            getWindow().setEnterTransition(slide);
        }

        // Allows up to five overlapping pop sounds; the pop is loaded once and played on every
        // touch down.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = sp.load(this, R.raw.pop, 1);

        mp = MediaPlayer.create(this, R.raw.gameplay_music);
        mp.setVolume(1.0f, 1.0f);
        mp.setLooping(true);

        // Read only here, so a change to the music setting takes effect the next time this
        // activity is created.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        playMusic = pref.getBoolean("musicStatus", true);
        startMusic();

        // Levels are 1-based; without the extra the game starts at LEVEL_NUMBER_ONE.
        levelNum = getIntent().getIntExtra(LevelValues.LEVEL_NUMBER, LevelValues.LEVEL_NUMBER_ONE);
        randomGenerator = new Random();

        gameDialog = new GameLostDialog(this);

        // Views and the circle drawable have to exist before setUp, which recolours them.
        progressBar = findViewById(R.id.progressBar);
        circleButton = findViewById(R.id.circleButton);

        circle = getResources().getDrawable(R.drawable.full_circle);

        mainMenuActivity = new Intent(this, MainMenuActivity.class);
        setUp();

        bannerAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(SeizureRewardedVideoAdListner.getInstance(this));
        loadVideoAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Skips the request when an ad is already waiting, so calls after a close or a failure don't
     * replace it.
     */
    private void loadVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    private void setUp() {

        // Must run before loadLevelValues: setParams appends to colorsToTapArr, so without a fresh
        // list the last level's targets would stay in it.
        cleanUp();

        flashScreen();

        loadLevelValues();

        // The first cycle shows the first colour of the shuffled set; the countdown ends with
        // startCycle(currColor).
        currColor = colorArr.get(0);
        // This worker is never started; it only gives startProgress and onPause a non-null
        // runnable to stop before the first cycle begins.
        runnable = new StoppableRunnable((int) requestedCycleTime*1000 / 100, new Runnable() {
            @Override
            public void run() {
                checkAndStart();
            }
        });

        ready();
    }

    private void flashScreen() {
        ImageView flashScreen = findViewById(R.id.flashScreen);
        Animation flashAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flash);
        Animation flashBackAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flashback);
        flashScreen.startAnimation(flashAnim);
        flashScreen.startAnimation(flashBackAnim);
        flashBackAnim.setFillAfter(true);
    }

    /**
     * Resets per-level state but keeps levelNum, so goToNextLevel and restartLevel differ only in
     * whether it was incremented first.
     */
    private void cleanUp() {
        gameEnded = new AtomicBoolean(false);

        colorArr = new ArrayList<Integer>();
        colorsToTapArr = new ArrayList<Integer>();

        cycleCount = 0;
        requestedCycleTime = 0;
        requestedCycleNum = 0;
        mainMenuActivity = null;

        tapped = false;

        runnable = null;

        started = false;
    }

    /**
     * Shows the ready state: a white circle and a prompt, waiting for one click to begin the
     * countdown.
     */
    private void ready() {

        final TextView countDown = findViewById(R.id.countDown);
        countDown.setText("Tap To Start Round");
        countDown.setTextSize(20);
        countDown.setTextColor(LevelValues.DARKER_GRAY);


        circle.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        circleButton.setImageDrawable(circle.mutate());

        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener removes itself first so a second click can't start a second
                // countdown.
                circleButton.setOnClickListener(null);
                countDown.setTextSize(60);
                // Starts at the number of targets so each target colour is shown once.
                countDown(colorsToTapArr.size());
            }
        });

    }

    private boolean started = false;

    /**
     * Starts one cycle: resets the bar, paints bar and circle, starts a fresh worker and installs
     * a new touch handler for this colour.
     */
    void startCycle(final int color) {
        currColor = color;
        tapped = false;

        progressBar.setProgress(PROGRESS_START);
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        circle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        circleButton.setImageDrawable(circle.mutate());

        startProgress();

        circleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sp.play(soundId, 1, 1, 0, 0, 1);
                        // Pausing keeps the worker from posting a timeout for this cycle while the
                        // tap is judged.
                        runnable.pause();
                        tapped = true;
                        if (!gameEnded.get())
                            checkAndStart();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Stops the worker before the dialog shows; the dialog can't be dismissed by back or an
     * outside touch, and its score is the level reached.
     */
    private void gameOver() {
        runnable.stop();
        gameDialog.show();
        gameEnded.set(true);
        gameDialog.setCanceledOnTouchOutside(false);
        gameDialog.setCancelable(false);
        gameDialog.setScore(levelNum);

        if (interstitialAdCounter == -1) {
            interstitialAdCounter = (new Random().nextInt(3)) + 1;
        }

        // An ad not loaded when the count is 0 is skipped; the counter drops to -1 and is redrawn
        // at the next game over.
        if (mInterstitialAd.isLoaded() && interstitialAdCounter == 0) {
            mInterstitialAd.show();
        }
        interstitialAdCounter--;

    }

    /**
     * The old worker is stopped first; UI posts it already queued check its own running flag, so
     * they no longer move the bar or end the cycle.
     */
    private void startProgress() {
        boolean isPaused = runnable.isPaused();
        runnable.stop();
        // Tick length is a hundredth of the cycle: 1.5 s gives 15 ms; ticks 1 to 100 fill the bar
        // and the 101st finds it at 100 and calls checkAndStart, about 1.5 s in all.
        runnable = new StoppableRunnable((int) (requestedCycleTime*1000 / 100), new Runnable() {
            @Override
            public void run() {
                checkAndStart();
            }
        });
        runnable.start();

        if (isPaused && !started) {
            runnable.pause();
        }

    }

    /**
     * Judges the cycle just ended, by tap or full bar: a tapped colour must be a target and an
     * untapped one must not. Example: with targets {red}, blue timing out or red tapped goes on,
     * while red timing out or blue tapped ends the game.
     */
    private void checkAndStart() {
        cycleCount++;

        if (tapped) {
            if (!colorsToTapArr.contains(currColor)) {
                gameOver();
            } else {
                // Clears the pause set on touch down, so startProgress sees an unpaused worker.
                runnable.unpause();
                nextCycle();
            }
        } else {
            if (colorsToTapArr.contains(currColor)) {
                gameOver();
            } else {
                runnable.unpause();
                nextCycle();
            }
        }

    }

    private void nextCycle() {
        // cycleCount is already incremented, so with requestedCycleNum 10 the tenth judged cycle
        // ends the level instead of starting an eleventh.
        if (cycleCount == requestedCycleNum) {
            goToNextLevel();
        } else {
            int randomColor = getRandomColor(currColor);
            startCycle(randomColor);
        }
    }

    /**
     * Listeners are cleared so no touch reaches the old run while setUp shows the ready state;
     * levelNum stays the same.
     */
    private void restartLevel() {
        progressBar.setProgress(PROGRESS_START);
        runnable.stop();
        circleButton.setOnClickListener(null);
        circleButton.setOnTouchListener(null);
        setUp();
    }

    private void goToNextLevel() {
        // The stored high score is the level just finished, before levelNum is incremented, and is
        // written only when it beats the stored value.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int highScore = pref.getInt("score", 0);

        if (levelNum > highScore) {
            editor.putInt("score", levelNum);
            editor.apply();
        }

        progressBar.setProgress(PROGRESS_START);
        runnable.stop();
        levelNum++;
        circleButton.setOnClickListener(null);
        circleButton.setOnTouchListener(null);
        setUp();
    }

    /**
     * Returns a view of the first numOfColors entries of a shuffled copy, so numOfColors must not
     * exceed the size of LevelValues.colorArr.
     */
    private List<Integer> getRandomColorSet(int numOfColors) {
        List<Integer> colorSet = new ArrayList<Integer>();
        colorSet.addAll(LevelValues.colorArr);
        Collections.shuffle(colorSet);
        return colorSet.subList(0, numOfColors);
    }

    /**
     * Redraws until the colour differs from curr, so two cycles never show the same colour in a
     * row; the loop needs colorArr to hold at least two different colours to end.
     */
    private int getRandomColor(int curr) {
        int index = randomGenerator.nextInt(colorArr.size());
        while (colorArr.get(index) == curr) {
            index = randomGenerator.nextInt(colorArr.size());
        }

        return colorArr.get(index);
    }

    void loadLevelValues() {
        TextView levelNumberText = findViewById(R.id.levelNumber);
        levelNumberText.setText("Level " + EnglishNumberToWords.convert(levelNum));

        int arrSize = LevelValues.globalArr.size();
        Quadro vals;

        // Past the end of the table, levels cycle backwards through the last four entries. Example
        // with 20 entries: level 21 uses index 18, 22 uses 17, 23 uses 16, 24 uses 19 and 25 uses
        // 18 again.
        if (levelNum > arrSize) {
            vals = LevelValues.globalArr.get(arrSize - (levelNum % 4) - 1);
        } else {
            vals = LevelValues.globalArr.get(levelNum - 1);
        }

        setParams(vals.cycleTime, vals.cycleLength, vals.colorsToTapNum, vals.colorsNum);
    }

    private void setParams(double cycleTime, int cycleNumber, int colorsToTapNumber, int colorsNumber) {
        requestedCycleTime = cycleTime;
        requestedCycleNum = cycleNumber;

        colorArr = getRandomColorSet(colorsNumber);

        // colorsToTapArr is empty here after cleanUp, so addAll copies this level's colours; the
        // shuffle and subList then keep colorsToTapNumber of them as targets. Example: 4 colours
        // with 2 to tap leaves two targets and two colours to let pass.
        colorsToTapArr.addAll(colorArr);
        Collections.shuffle(colorsToTapArr);
        colorsToTapArr = colorsToTapArr.subList(0, colorsToTapNumber);
    }

    /**
     * Counts down through animation callbacks: each fadeOut1000 end calls countDown(num - 1), and
     * at 0 fadeOut500's end starts the first cycle. Example: with two targets it shows 2 on the
     * target at index 1, then 1 on index 0, then GO! on a grey circle.
     */
    void countDown(final int num) {

        final Animation fadeOut1000 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1000);

        final Animation fadeOut500 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout500);

        final TextView countDown = findViewById(R.id.countDown);
        countDown.setAnimation(fadeOut1000);
        fadeOut1000.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (num != 0) {
                    countDown(num - 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (num != 0) {
            countDown.setText(Integer.toString(num));
            circle.setColorFilter(colorsToTapArr.get(num - 1), PorterDuff.Mode.SRC_IN);
            circleButton.setImageDrawable(circle.mutate());
        } else {
            // Replaces fadeOut1000, so the recursion stops here.
            countDown.setAnimation(fadeOut500);
            countDown.setText("GO!");
            countDown.setTextColor(Color.WHITE);
            circle.setColorFilter(LevelValues.DARKER_GRAY, PorterDuff.Mode.SRC_IN);
            circleButton.setImageDrawable(circle.mutate());
        }

        // Set on every call, but fadeOut500 is only applied when num is 0.
        fadeOut500.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearOnScreenTexts();
                // Set before startCycle, so from here on onResume restarts the bar.
                started = true;
                startCycle(currColor);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    void clearOnScreenTexts() {
        TextView countDown = findViewById(R.id.countDown);
        TextView levelNumberText = findViewById(R.id.levelNumber);

        countDown.setText("");
        levelNumberText.setText("");

    }

    /**
     * Doesn't call super, so the back key leaves this screen as it is.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mRewardedVideoAd.pause(this);
        stopMusic();
        // The round must not run on unseen. onResume carries it on from the bar's value.
        runnable.stop();
    }

    /**
     * Clearing the running flag lets the worker loop exit after its current sleep; the media
     * players are released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
        runnable.stop();
        mp.release();
        sp.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRewardedVideoAd.resume(this);
        startMusic();
        // A new worker counts on from the bar's value, as each tick reads it.
        if (started && !gameEnded.get())
            startProgress();
    }


    private void startMusic() {
        if (playMusic)
            mp.start();
    }

    private void stopMusic() {
        if (playMusic)
            mp.pause();
    }

    /**
     * Background worker for one cycle: it sleeps sleepInterval between ticks and posts each tick
     * to the UI thread, where the bar's value, not the loop count, decides whether to advance or
     * run the callback. stop only clears a flag, so the thread ends after its current sleep.
     */
    public class StoppableRunnable implements Runnable {

        /**
         * running ends the loop and also makes already posted UI work do nothing; paused holds the
         * loop without counting ticks.
         */
        private final AtomicBoolean running = new AtomicBoolean(false);
        private final AtomicBoolean paused = new AtomicBoolean(false);

        private int sleepInterval;
        private Runnable run;
        private Thread worker;

        public StoppableRunnable(int sleepInterval, Runnable run) {
            this.sleepInterval = sleepInterval;
            this.run = run;
            paused.set(false);
        }

        public void start() {
            worker = new Thread(this);
            running.set(true);
            worker.start();
        }

        public void stop() {
            running.set(false);
        }

        public void pause() {
            paused.set(true);
        }

        public void unpause() {
            paused.set(false);
        }

        public boolean isPaused() {
            return paused.get();
        }

        /**
         * Unlike stop, wakes a sleeping worker at once; the empty catch lets the loop then see
         * running as false.
         */
        public void interrupt() {
            running.set(false);
            worker.interrupt();
        }

        boolean isRunning() {
            return running.get();
        }

        @Override
        public void run() {
            int count = 0;
            // count caps the loop at 101 ticks; while paused it isn't advanced and the loop
            // repeats without sleeping.
            while (running.get() && count <= 100) {
                if (!paused.get()) {
                    try {
                        Thread.sleep(sleepInterval);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (running.get()) {
                                    int value = progressBar.getProgress();
                                    if (value < 100) {
                                        progressBar.setProgress(value + 1);
                                    } else {
                                        // This post already runs on the UI thread, so
                                        // runOnUiThread(run) calls the callback at once.
                                        runOnUiThread(run);
                                    }
                                }
                            }
                        });

                    } catch (InterruptedException e) {}
                    count++;
                }
            }

        }
    }

    /**
     * Shows the ad when ready; otherwise the dialog text shows that loading is in progress until a
     * poll finds the ad loaded or failed.
     */
    public void showRewardVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // Ad not loaded yet: poll every 2 seconds until it loads or fails to load.

            gameDialog.updateLoadingVideoText();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                        gameDialog.resetRewardVideoButtonText();
                    } else if (isFailedToLoadVideoAd) {
                        // isFailedToLoadVideoAd is set by onRewardedVideoAdFailedToLoad; this
                        // branch ends the polling, re-enables the button and asks for a new ad.
                        gameDialog.resetRewardVideoButtonText();
                        gameDialog.enableRewardVideoButton();
                        Toast.makeText(getApplicationContext(), "Failed to load video. Try again later.", Toast.LENGTH_SHORT).show();
                        loadVideoAd();
                    } else {
                        gameDialog.updateLoadingVideoText();
                        handler.postDelayed(this, 2000);
                    }
                }
            }, 2000);
        }
    }

    public void onRewarded(RewardItem reward) {
        // Restarts the same level before the dialog closes; setUp clears gameEnded and the cycle
        // state.
        restartLevel();
        gameDialog.dismiss();
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(getApplicationContext(), "error code: " + errorCode, Toast.LENGTH_SHORT).show();
        // Read by the polling in showRewardVideo to stop waiting; onRewardedVideoAdLoaded clears
        // it.
        isFailedToLoadVideoAd = true;
    }

    public void onRewardedVideoAdLoaded() {
        isFailedToLoadVideoAd = false;
    }

    public void onRewardedVideoAdClosed() {
        // Requests the next ad as soon as one is closed.
        loadVideoAd();
    }



}
