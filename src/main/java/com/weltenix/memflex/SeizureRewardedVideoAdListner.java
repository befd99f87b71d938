/*
 * Relays rewarded video ad events to a LevelLoader through one process-wide listener. getInstance
 * creates the instance on first use and on every call retargets it at the loader passed in, so
 * events go to the loader that asked last, and the static field keeps that loader referenced until
 * the next call. Four events (loaded, closed, rewarded, failed to load) are forwarded; the other
 * four are ignored.
 */
package com.weltenix.memflex;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class SeizureRewardedVideoAdListner implements RewardedVideoAdListener {

    private LevelLoader levelLoader;
    private static SeizureRewardedVideoAdListner seizureRewardedVideoAdListner = null;

    private SeizureRewardedVideoAdListner() {

    }

    /**
     * The private constructor makes this the only way to obtain the listener.
     */
    public static SeizureRewardedVideoAdListner getInstance(LevelLoader levelLoader) {
        if (seizureRewardedVideoAdListner == null) {
            seizureRewardedVideoAdListner = new SeizureRewardedVideoAdListner();
        }
        seizureRewardedVideoAdListner.updateLevelLoader(levelLoader);
        return seizureRewardedVideoAdListner;
    }

    private void updateLevelLoader(LevelLoader levelLoader) {
        this.levelLoader = levelLoader;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        levelLoader.onRewardedVideoAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoStarted() {}

    @Override
    public void onRewardedVideoAdClosed() {
        levelLoader.onRewardedVideoAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        levelLoader.onRewarded(rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        levelLoader.onRewardedVideoAdFailedToLoad(i);
    }

    @Override
    public void onRewardedVideoCompleted() {}
}
