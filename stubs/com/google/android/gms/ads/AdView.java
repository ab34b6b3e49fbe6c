// Stand-in for AdMob's banner view: shows its ad unit id once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	public boolean paused;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		setMinWidth(size.width);
		setMinHeight(size.height);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Request ignored; shows the unit id at once, where AdMob fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("AdMob " + adUnitId);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
