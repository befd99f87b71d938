// Stand-in for the mobile ads SDK (com.google.android.gms.ads), which is not served here: it serves
// no ad and touches no network. The reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * Has no methods here, unlike the SDK's, which gives getType and getAmount.
 */
public interface RewardItem { }
