/*
 * Title-less dialog showing the instructions layout, with six example circles tinted in code from
 * one circle drawable. Each circle drawable is fetched separately, tinted with a LevelValues color
 * and set on its own ImageView; the close button and the back key both dismiss the dialog.
 */
package com.weltenix.memflex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class InstructionsDialog extends Dialog {

    public Activity activity;

    public InstructionsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instructions_dialog);
        Button backButton = findViewById(R.id.closeInstructionsButton);

        // Color circles used in instructions dialog
        Drawable circle1 = activity.getResources().getDrawable(R.drawable.full_circle);
        // One getDrawable call per circle, so each view receives its own Drawable instance to
        // tint.
        Drawable circle2 = activity.getResources().getDrawable(R.drawable.full_circle);
        Drawable circle3 = activity.getResources().getDrawable(R.drawable.full_circle);
        Drawable circle4 = activity.getResources().getDrawable(R.drawable.full_circle);
        Drawable circle5 = activity.getResources().getDrawable(R.drawable.full_circle);
        Drawable circle6 = activity.getResources().getDrawable(R.drawable.full_circle);

        // The six ImageViews come from the instructions layout by id, one for each tinted circle
        // in order.
        ImageView circleImage1 = findViewById(R.id.circleInstructions1);
        ImageView circleImage2 = findViewById(R.id.circleInstructions2);
        ImageView circleImage3 = findViewById(R.id.circleInstructions3);
        ImageView circleImage4 = findViewById(R.id.circleInstructions4);
        ImageView circleImage5 = findViewById(R.id.circleInstructions5);
        ImageView circleImage6 = findViewById(R.id.circleInstructions6);

        // Set color of circle 1
        // SRC_IN keeps the circle's shape from its alpha and paints it entirely in the filter
        // color.
        circle1.setColorFilter(LevelValues.RED, PorterDuff.Mode.SRC_IN);
        circleImage1.setImageDrawable(circle1.mutate());

        // Set color of circle 2
        circle2.setColorFilter(LevelValues.GREEN, PorterDuff.Mode.SRC_IN);
        circleImage2.setImageDrawable(circle2.mutate());
        // Set color of circle 3
        circle3.setColorFilter(LevelValues.DARK_GRAY, PorterDuff.Mode.SRC_IN);
        circleImage3.setImageDrawable(circle3.mutate());

        // Set color of circle 4
        circle4.setColorFilter(LevelValues.RED, PorterDuff.Mode.SRC_IN);
        circleImage4.setImageDrawable(circle4.mutate());

        // Set color of circle 5
        circle5.setColorFilter(LevelValues.GREEN, PorterDuff.Mode.SRC_IN);
        circleImage5.setImageDrawable(circle5.mutate());

        // Set color of circle 6
        circle6.setColorFilter(LevelValues.BLUE, PorterDuff.Mode.SRC_IN);
        circleImage6.setImageDrawable(circle6.mutate());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key closes only the dialog, leaving the activity underneath in place.
        dismiss();
    }
}
