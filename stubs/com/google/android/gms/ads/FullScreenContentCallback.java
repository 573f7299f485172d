// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
// that the app calls. No ad ever loads, so every screen goes on as it does without an ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
