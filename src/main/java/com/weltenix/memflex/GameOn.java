/*
 * Countdown screen shown before a level: it displays 3, 2 and 1, each fading out, then "GO!", and
 * then opens LevelLoader with the level number from its own intent, or level one if absent, and
 * finishes itself. The countdown runs by decrease calling itself from each fade-out's end
 * callback.
 */
package com.weltenix.memflex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class GameOn extends AppCompatActivity {

    public int counter = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_on);

        decrease(counter);
    }

    /**
     * For num 3 the chain is decrease(3), (2), (1), (0); at 0 the fade-out is swapped for
     * emptyAnimation, whose end starts the level, and the num != 0 checks stop the chain there.
     */
    void decrease(final int num){

        //load animation
        final Animation fadeOut1000 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout1000);

        final Animation emptyAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.emptyanimation);

        final TextView counterText = findViewById(R.id.counter);

        final Intent levelLoader = new Intent(this, LevelLoader.class);

        int level = getIntent().getIntExtra(LevelValues.LEVEL_NUMBER, LevelValues.LEVEL_NUMBER_ONE);

        levelLoader.putExtra(LevelValues.LEVEL_NUMBER, level);

        counterText.setAnimation(fadeOut1000);

        fadeOut1000.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }
            public void onAnimationEnd(Animation animation) {
                if(num != 0)
                    decrease(num - 1);
            }
            public void onAnimationRepeat(Animation animation) { }

        });

        if(num!=0) {
            counterText.setText(Integer.toString(num));
        }
        else{
            counterText.setAnimation(emptyAnimation);
            counterText.setText("GO!");
        }
        emptyAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }

            public void onAnimationEnd(Animation animation) {

                startActivity(levelLoader);
                // A zero transition switches to the level with no animation, and finish removes
                // the countdown from the back stack.
                overridePendingTransition(0, 0);
                finish();

            }
            public void onAnimationRepeat(Animation animation) { }

        });
    }

}
