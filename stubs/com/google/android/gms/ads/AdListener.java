// Stand-in for the mobile ads SDK (com.google.android.gms.ads), which is not served here: it serves
// no ad and touches no network. Listens to an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() { }
}
