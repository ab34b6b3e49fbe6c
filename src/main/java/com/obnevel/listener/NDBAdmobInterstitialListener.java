/*
 * Logs each AdMob interstitial callback for one ad instance. It shows the ad on the first load
 * while the shared NDBInterstitialHelper.isAdmobFirst flag is set, and requests a new ad after
 * every close.
 */
package com.obnevel.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obnevel.helper.NDBInterstitialHelper;
import com.obnevel.util.LogUtils;

public class NDBAdmobInterstitialListener extends AdListener {

    private InterstitialAd mInterstitialAd;

    public NDBAdmobInterstitialListener(InterstitialAd mInterstitialAd) {
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public void onAdClosed() {
        LogUtils.info("NDBAdmobInterstitialListener onAdClosed");
        // Reloading on close keeps a fresh ad pending for the next show; without it the instance
        // stays empty after one display.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogUtils.info("NDBAdmobInterstitialListener onAdFailedToLoad");
    }

    @Override
    public void onAdLeftApplication() {
        LogUtils.info("NDBAdmobInterstitialListener onAdLeftApplication");
    }

    @Override
    public void onAdLoaded() {
        LogUtils.info("NDBAdmobInterstitialListener onAdLoaded");
        // Clearing the flag before show means later loads, including reloads from onAdClosed, only
        // cache the ad.
        if (NDBInterstitialHelper.isAdmobFirst) {
            NDBInterstitialHelper.isAdmobFirst = false;
            mInterstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
        LogUtils.info("NDBAdmobInterstitialListener onAdOpened");
    }
}
