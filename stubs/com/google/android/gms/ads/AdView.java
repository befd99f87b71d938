// Stand-in for the mobile ads SDK (com.google.android.gms.ads), which is not served here: it serves
// no ad and touches no network. The banner is an empty view that logs its load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "banner ad loaded");
    }
}
