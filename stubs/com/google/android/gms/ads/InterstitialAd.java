// Stand-in for AdMob's interstitial: a load reports loaded on the main thread; a show of a loaded ad opens and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public static int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			shown++;
			System.out.println("AdMob interstitial shown");
			// Opened and closed at once here; AdMob calls onAdClosed only when the user dismisses
			// the ad.
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
