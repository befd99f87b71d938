// Stand-in for the mobile ads SDK (com.google.android.gms.ads), which is not served here: it serves
// no ad and touches no network. A load ends on the main thread a second later, and fails while
// the device has no network; showing a loaded video plays it through at once.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Fakes rewarded video loading and playback from network state alone, as a class built from a
 * Context rather than the SDK's interface obtained through MobileAds.
 */
public class RewardedVideoAd {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final int LOAD_TIME = 1000;

    private final ConnectivityManager connectivityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        listener = rewardedVideoAdListener;
    }

    /**
     * Ignores the ad unit id and the request, which the SDK uses.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = connectivityManager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, LOAD_TIME);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() { });
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdClosed();
        }
    }

    public void pause(Context context) { }

    public void resume(Context context) { }
}
