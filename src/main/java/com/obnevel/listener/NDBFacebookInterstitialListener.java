/*
 * Logs each Facebook Audience Network interstitial callback for one ad instance. It shows the ad
 * on its first load while the shared NDBInterstitialHelper.isFacebookFirst flag is set, and starts
 * a new load after every dismissal, so later loads only cache.
 */
package com.obnevel.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obnevel.helper.NDBInterstitialHelper;
import com.obnevel.util.LogUtils;

public class NDBFacebookInterstitialListener implements InterstitialAdListener {

    private InterstitialAd mInterstitialAd;

    public NDBFacebookInterstitialListener(InterstitialAd mInterstitialAd) {
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LogUtils.info("NDBFacebookInterstitialListener onAdLoaded");
        // The flag is reset before show, so only the first successful load displays the ad
        // automatically.
        if (NDBInterstitialHelper.isFacebookFirst) {
            NDBInterstitialHelper.isFacebookFirst = false;
            mInterstitialAd.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtils.info("NDBFacebookInterstitialListener onError");
        // Errors are only logged, with no retry, so a failed load leaves no ad until loadAd is
        // called again.
        LogUtils.info("Error Code -> " + adError.getErrorCode());
        LogUtils.info("Error Message -> " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        LogUtils.info("NDBFacebookInterstitialListener onAdClicked");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        LogUtils.info("NDBFacebookInterstitialListener onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        LogUtils.info("NDBFacebookInterstitialListener onInterstitialDismissed");
        // Reloads the same instance so another ad is ready after each dismissal.
        mInterstitialAd.loadAd();
    }
}
