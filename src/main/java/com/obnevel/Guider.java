/*
 * Singleton that the game activity drives to reach ads, billing and game services. The setters
 * only record flags, so they must run before onCreate, which reads them. With ads on, onCreate
 * sets up the interstitial helper from resources and starts loading an AdMob banner; with game
 * services on, it hands the activity to NDBGameHelper. Every later call checks the same flags, or
 * whether a banner exists, and does nothing otherwise, so a disabled service is skipped without
 * error. The lifecycle methods forward Android events to whichever parts were set up.
 */
package com.obnevel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vending.billing.PlayBilling;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obnevel.helper.NDBGameHelper;
import com.obnevel.helper.NDBInterstitialHelper;
import com.obnevel.listener.NDBIabListener;
import com.obnevel.util.LogUtils;

/**
 * Ads, billing and game services in one; ad ids and interstitial types come from res/values/guider.xml.
 */
public class Guider {

	public static final int BANNER_TOP = 0;
	public static final int BANNER_BOTTOM = 1;
	private static final int OTHER_POSITION = 104;

	/**
	 * Replaced on every onCreate; showBanner adds the banner to this activity's content view.
	 */
	public static Activity _Context;
	private static Guider _Instance;

	private boolean _AdEnable;
	private boolean _BillingEnable;
	private boolean _GameEnable;
	private AdView _AdView;

	/**
	 * Created on the first call, so flags set through it before onCreate carry over to the one
	 * instance that onCreate later uses.
	 */
	public static Guider Instance() {
		if (_Instance == null) {
			_Instance = new Guider();
		}
		return _Instance;
	}

	public void setDebugEnable(boolean enable) {
		LogUtils.isDebug = enable;
	}

	public void setAdEnable(boolean enable) {
		_AdEnable = enable;
	}

	public void setBillingEnable(boolean enable) {
		_BillingEnable = enable;
	}

	public void onCreate(Activity activity, boolean gameEnable) {
		_Context = activity;
		_GameEnable = gameEnable;
		// Cleared first, so a later onCreate with ads off keeps no earlier banner, and the banner
		// calls become no-ops.
		_AdView = null;
		if (_AdEnable) {
			Resources res = activity.getResources();
			// Five per-position interstitial types, then the AdMob and Facebook interstitial ids.
			NDBInterstitialHelper.onCreate(res.getInteger(R.integer.start_interstitial_type),
					res.getInteger(R.integer.pause_interstitial_type),
					res.getInteger(R.integer.passlevel_interstitial_type),
					res.getInteger(R.integer.exit_interstitial_type),
					res.getInteger(R.integer.other_interstitial_type),
					res.getString(R.string.admob_interstitial_id), res.getString(R.string.facebook_interstitial_id));
			_AdView = new AdView(activity);
			_AdView.setAdSize(AdSize.BANNER);
			_AdView.setAdUnitId(res.getString(R.string.admob_banner_id));
			_AdView.loadAd(new AdRequest.Builder().build());
		}
		if (_GameEnable) {
			NDBGameHelper.onCreate(activity);
		}
	}

	public void showBanner() {
		showBanner(BANNER_BOTTOM);
	}

	/**
	 * Any value other than BANNER_TOP gives the bottom; for example, 1 and 7 both yield
	 * CENTER_HORIZONTAL | BOTTOM.
	 */
	public void showBanner(int position) {
		if (_AdView == null) {
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | (position == BANNER_TOP ? Gravity.TOP : Gravity.BOTTOM));
		// Android refuses to add a view that already has a parent, so after the first call only
		// the layout params change, which moves the banner.
		if (_AdView.getParent() == null) {
			_Context.addContentView(_AdView, params);
		} else {
			_AdView.setLayoutParams(params);
		}
		_AdView.setVisibility(View.VISIBLE);
	}

	public void closeBanner() {
		if (_AdView != null) {
			_AdView.setVisibility(View.GONE);
		}
	}

	public void showInterstitial() {
		showInterstitial(OTHER_POSITION);
	}

	public void showInterstitial(int position) {
		if (_AdEnable) {
			NDBInterstitialHelper.showInterstitial(position);
		}
	}

	/**
	 * The listener must not be null and is called before return: onFailure when billing is off or
	 * PlayBilling throws IllegalStateException (with its message), otherwise onSuccess with the
	 * order. Other exceptions propagate with no callback.
	 */
	public void purchase(String itemId, String payload, NDBIabListener listener) {
		if (!_BillingEnable) {
			listener.onFailure(itemId, "billing disabled");
			return;
		}
		String order;
		try {
			order = PlayBilling.purchase(itemId, payload);
		} catch (IllegalStateException e) {
			listener.onFailure(itemId, e.getMessage());
			return;
		}
		listener.onSuccess(itemId, order);
	}

	public void showLeaderboards() {
		if (_GameEnable) {
			NDBGameHelper.showLeaderboards();
		}
	}

	public void submitScore(String id, int score) {
		if (_GameEnable) {
			NDBGameHelper.submitScore(id, score);
		}
	}

	public void onStart() {
		if (_GameEnable) {
			NDBGameHelper.onStart();
		}
	}

	public void onStop() {
		if (_GameEnable) {
			NDBGameHelper.onStop();
		}
	}

	public void onPause() {
		if (_AdView != null) {
			_AdView.pause();
		}
	}

	public void onResume() {
		if (_AdView != null) {
			_AdView.resume();
		}
	}

	public void onDestroy() {
		if (_AdEnable) {
			NDBInterstitialHelper.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (_GameEnable) {
			NDBGameHelper.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
