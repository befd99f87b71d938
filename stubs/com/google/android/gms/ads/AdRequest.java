// Stand-in for the mobile ads SDK (com.google.android.gms.ads), which is not served here: it serves
// no ad and touches no network. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
