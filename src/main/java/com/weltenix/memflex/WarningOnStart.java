/*
 * Shows the startup warning: the layout fades in, the tap prompt blinks, and the word "seizures"
 * is drawn in logoRed inside text built from two string resources. A tap anywhere on the layout
 * starts a fade-out once; when the fade ends the activity launches MainMenuActivity with no
 * transition animation and finishes itself. The tapped flag stops a second tap from starting
 * another fade and a second menu launch, and back presses are ignored so the tap is the only way
 * forward.
 */
package com.weltenix.memflex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WarningOnStart extends AppCompatActivity {

    /** this screen is shown upon start up of the application, displaying epilepsy warning,
     *  and then transitioning to main menu after a single tap.
     */
    private static final int UNTIL_TAP_TO_CONTINUE = 10;
    RelativeLayout layout;
    /**
     * Set by the first tap and never cleared, since the activity finishes after that tap's
     * fade-out.
     */
    boolean tapped = false;
    TextView warning;
    TextView tapToContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_on_start);

        layout = findViewById(R.id.warningLayout);
        warning = findViewById(R.id.warningText);
        tapToContinue = findViewById(R.id.tapToContinue);

        Animation fadeIn1000 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein1000);
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        // The fade-in covers the whole layout, while the blink runs only on the prompt text.
        layout.startAnimation(fadeIn1000);
        tapToContinue.startAnimation(blink);

        // setting up span for styling
        String warningPt1 = getString(R.string.warningPt1);
        String seizuresStr = "seizures";
        String warningPt2 = getString(R.string.warningPt2);
        // The two joining spaces are counted in the span offsets below, so changing the separators
        // or seizuresStr means updating those offsets.
        Spannable span = new SpannableString(warningPt1 + " " + seizuresStr + " " + warningPt2);
        // A scale factor of 1.0 over the whole text leaves its size as the TextView sets it.
        span.setSpan(new RelativeSizeSpan(1.0f), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colored range starts one past warningPt1, skipping the first space, and ends at
        // warningPt1.length() + 2 + 8; with a 10-character warningPt1 that is 11 to 20, covering
        // "seizures" at 11 to 18 and the space at 19.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.logoRed)), warningPt1.length() + 1, warningPt1.length() + 2 + seizuresStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warning.setText(span);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handlers run on the main thread one at a time, so once tapped is true
                // later taps are ignored and the fade-out and menu launch happen only once.
                if (!tapped) {
                    continueToMainMenu();
                    tapped = true;
                }
            }
        });
    }

    /** set the warning screen not to be displayed after tap is carried out */
    private void continueToMainMenu() {
        final Intent mainMenu = new Intent(WarningOnStart.this, MainMenuActivity.class);
        Animation fadeout1000 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1000);

        fadeout1000.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {  }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The menu starts only after the fade-out completes; hiding the layout keeps it
                // from showing again before finish, and 0,0 suppresses the default activity
                // transition.
                startActivity(mainMenu);
                layout.setVisibility(View.INVISIBLE);
                overridePendingTransition(0,0);
                finish();
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        layout.startAnimation(fadeout1000);
        // Fill-after keeps the layout at the animation's final faded state once it ends instead of
        // returning to its start; it is set right after startAnimation on the main thread, before
        // the animation's first frame runs.
        fadeout1000.setFillAfter(true);
    }

    /** back button disabled */
    @Override
    public void onBackPressed() {

    }
}
