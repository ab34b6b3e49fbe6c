// Stand-in for Facebook Audience Network's interstitial: a load reports loaded on the main thread; a show of a loaded ad displays and dismisses it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	public static int shown;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = listener != null;
			if (loaded) {
				listener.onAdLoaded(this);
			}
		});
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		shown++;
		System.out.println("Facebook interstitial shown");
		// Both callbacks fire at once in this stub; the real ad is dismissed only when the user
		// closes it.
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
		return true;
	}

	public void destroy() {
		loaded = false;
	}
}
