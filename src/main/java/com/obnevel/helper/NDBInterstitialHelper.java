/*
 * Chooses and shows full-screen ads for five game moments, each set to a network code: 1 AdMob, 2
 * Facebook, 3 a custom ad fetched from a server. onCreate records the codes and ad unit ids, then
 * creates the AdMob and Facebook ads and starts loading them, so later show calls find them
 * prepared. It relies on Guider._Context being set before it runs. showInterstitial turns a
 * position from 100 to 104 into its code, and show dispatches on that code. The custom path
 * downloads a JSON description and opens FullScreenActivity with it.
 */
package com.obnevel.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obnevel.Guider;
import com.obnevel.activity.FullScreenActivity;
import com.obnevel.listener.NDBAdmobInterstitialListener;
import com.obnevel.listener.NDBFacebookInterstitialListener;
import com.obnevel.listener.NDBHttpCallbackListener;
import com.obnevel.util.CommonUtils;
import com.obnevel.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NDBInterstitialHelper {
	
	/**
	 * Network code for each position, filled by onCreate; 0 or any other unknown code makes show
	 * do nothing for that position.
	 */
	private static int _Start_Interstitial_Type;
	private static int _Pause_Interstitial_Type;
	private static int _Passlevel_Interstitial_Type;
	private static int _Exit_Interstitial_Type;
	private static int _Other_Interstitial_Type;
	
	private static String _AdmobInterstitialId;
	private static String _FacebookInterstitialId;
	
	/**
	 * Set only from the start-position code; isCustomFirst is consumed by initCustomInterstitial.
	 */
	public static boolean isAdmobFirst = false;
	public static boolean isFacebookFirst = false;
	public static boolean isCustomFirst = false;
	
	private static InterstitialAd _AdmobInterstitialAd;
	private static com.facebook.ads.InterstitialAd _FacebookInterstitialAd;
	
	public static void onCreate(int _start, int _pause, int _passlevel, int _exit, int _other, String _admobInterstitialId, String _facebookInterstitialId) {
		_Start_Interstitial_Type = _start;
		_Pause_Interstitial_Type = _pause;
		_Passlevel_Interstitial_Type = _passlevel;
		_Exit_Interstitial_Type = _exit;
		_Other_Interstitial_Type = _other;
		
		_AdmobInterstitialId = _admobInterstitialId;
		_FacebookInterstitialId = _facebookInterstitialId;
		
		// 1 = AdMob, 2 = Facebook, 3 = custom
		switch(_Start_Interstitial_Type) {
		case 1:
			isAdmobFirst = true;
			break;
		case 2:
			isFacebookFirst = true;
			break;
		case 3:
			isCustomFirst = true;
			break;
		default:
			break;
		}
		
		// AdMob loading starts first, then a custom ad is requested if the start code was 3, then
		// Facebook loading starts.
		initAdmobInterstitial();
		initCustomInterstitial();
		initFacebookInterstitial();
	}
	
	public static void onDestroy() {
		if(_FacebookInterstitialAd != null) {
			// The listener is cleared before destroy, so NDBFacebookInterstitialListener receives
			// nothing afterwards.
			_FacebookInterstitialAd.setAdListener(null);
			_FacebookInterstitialAd.destroy();
		}
	}
	
	private static void initAdmobInterstitial() {
		_AdmobInterstitialAd = new InterstitialAd(Guider._Context);
		_AdmobInterstitialAd.setAdUnitId(_AdmobInterstitialId);
		_AdmobInterstitialAd.setAdListener(new NDBAdmobInterstitialListener(_AdmobInterstitialAd));
		_AdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	private static void initFacebookInterstitial() {
		_FacebookInterstitialAd = new com.facebook.ads.InterstitialAd(Guider._Context, _FacebookInterstitialId);
		_FacebookInterstitialAd.setAdListener(new NDBFacebookInterstitialListener(_FacebookInterstitialAd));
		_FacebookInterstitialAd.loadAd();
	}
	
	private static void initCustomInterstitial() {
		if(isCustomFirst) {
			// Cleared first, so the startup custom ad is requested at most once.
			isCustomFirst = false;
			showCustomInterstitial();
		}
	}
	
	/**
	 * Shows the interstitial type configured for the given position (100-104).
	 */
	public static void showInterstitial(int position) {
		// For example, showInterstitial(102) with a pass-level code of 2 calls show(2), which
		// shows the Facebook ad. Positions outside 100 to 104 are ignored.
		switch(position) {
				case 100:
					show(_Start_Interstitial_Type);
					break;
				case 101:
					show(_Pause_Interstitial_Type);
					break;
				case 102:
					show(_Passlevel_Interstitial_Type);
					break;
				case 103:
					show(_Exit_Interstitial_Type);
					break;
				case 104:
					show(_Other_Interstitial_Type);
					break;
				default:
					break;	
		}
	}
	
	/**
	 * Forced to show some advertisement.
	 * 
	 * @param type : 1 AdMob, 2 Facebook, 3 custom
	 */
	public static void show(int type) {
		switch(type) {
			case 1:
				showAdmobInterstitial();
				break;
			case 2:
				showFacebookInterstitial();
				break;
			case 3:
				showCustomInterstitial();
				break;
			default:
				break;
		}
	}
	
	public static void showAdmobInterstitial() {
		// The null check only covers calls made before onCreate.
		if(_AdmobInterstitialAd != null) {
			_AdmobInterstitialAd.show();
		}
	}
	
	public static void showFacebookInterstitial() {
		if(_FacebookInterstitialAd != null) {
			_FacebookInterstitialAd.show();
		}
	}
	
	public static void showCustomInterstitial() {
		// The intent is built up front and filled in later by the callback.
		final Intent intent = new Intent(Guider._Context, FullScreenActivity.class);
		// The server base comes from the system property adServer, with a built-in default, and
		// the path adds this app's package name.
		HttpUtils.connect(System.getProperty("adServer", "http://203.0.113.20") + "/example/" + CommonUtils.getPackageName(Guider._Context) + "/custom/CusomInterstitial.json", new NDBHttpCallbackListener() {
			
			@Override
			public void onFinish(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int id = jsonObject.getInt("id");
					String imageUrl = jsonObject.getString("imageUrl");
					String apkUrl = jsonObject.getString("apkUrl");
					
					// Launches only when both URLs are non-empty and apkUrl points at a Google
					// Play page; otherwise the response is dropped without notice. A missing id,
					// imageUrl or apkUrl key throws JSONException, which is only printed.
					if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(apkUrl) && apkUrl.startsWith("https://play.google.com/")) {
						intent.putExtra("id", id);
						intent.putExtra("imageUrl", imageUrl);
						intent.putExtra("apkUrl", apkUrl);
						Guider._Context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Exception e) {
				// Network errors are only printed; no ad is shown and the caller is not told.
				e.printStackTrace();
			}
		});
	}
}
