/*
 * Hosts the Unity game view as the app's single Activity and connects it to Android and to the
 * Guider singleton for ads, billing and leaderboards. onCreate builds the UnityPlayer, makes it
 * the content view and configures Guider. Each lifecycle callback then forwards to both
 * UnityPlayer and Guider, so both stay in step with the activity. The public methods (share, rate,
 * banner and interstitial calls, purchase, leaderboards, showExit) are entry points for the game,
 * and most post their work to the UI thread. Purchase results go back to Unity through
 * UnitySendMessage, and key and touch input is injected into the player.
 */
package com.norreza.loopDrive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.obnevel.Guider;
import com.obnevel.listener.NDBIabListener;
import com.obnevel.util.ShareUtils;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
	/**
	 * Created in onCreate and used by every lifecycle and input override afterwards, so none of
	 * those may run before onCreate.
	 */
	protected UnityPlayer	mUnityPlayer;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set on the window; after setContentView below, this call
		// would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		_conContext = this;

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// Unity's hide_status_bar setting defaults to true when absent, so the window goes full
		// screen unless the game turns it off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		// The player view is the whole content; taking focus lets it receive key events.
		mUnityPlayer.requestFocus();
	// Guider's switches are set before its onCreate call: debug off, ads and billing on.
	Guider.Instance().setDebugEnable(false);
	Guider.Instance().setAdEnable(true);
	Guider.Instance().setBillingEnable(true);
	Guider.Instance().onCreate(this, true);
	}

    /**
     * Set to this in onCreate; share passes it to ShareUtils, so share must not be called before
     * onCreate.
     */
    public Context _conContext;
    public void share() {
        ShareUtils.share(_conContext,"Infinite drive,Don't collide yourself! https://play.google.com/store/apps/details?id=com.norreza.loopDrive"); 
    }

    public void rate() {
    	try {
    		// Tries the store app first. If it is not installed, getLaunchIntentForPackage returns
    		// null, setComponent then throws, and the catch opens the store's web page instead.
    		// The same fallback runs if starting the store activity fails.
    		Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
    		
    		ComponentName comp = new ComponentName("com.android.vending",  
    		                "com.google.android.finsky.activities.LaunchUrlHandlerActivity");  
    		    intent.setComponent(comp);  
    		    intent.setData(Uri.parse("market://details?id=com.norreza.loopDrive"));  
    		    startActivity(intent);  
    	} catch (Exception e) {
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norreza.loopDrive")));
    	}
    }

    public void showInfo(final String str) {
        // Callers may be on a non-UI thread, and Toast and the Guider ad calls below must run on
        // the main thread, so the work is posted there.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(UnityPlayerActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });                
	}        
	     
    public void showBanner() {
       System.out.println("show banner");
       runOnUiThread(new Runnable() {
            public void run() {
                Guider.Instance().showBanner();
            }
        });        
                              	
	}    	
    
    public void showBanner(final int position) {
        System.out.println("show banner1");
       runOnUiThread(new Runnable() {
            public void run() {
                Guider.Instance().showBanner(position);
            }
        });        
                              	
	}    	
    	
    public void closeBanner() {
       System.out.println("close banner");
         runOnUiThread(new Runnable() {
            public void run() {
                Guider.Instance().closeBanner();
            }
        });        
		
	}    	
		
	public void showInterstitial() {
        System.out.println("show interstitial");
       runOnUiThread(new Runnable() {
            public void run() {
                Guider.Instance().showInterstitial();
            }
        });                
                              	
	}    
    
	public void showInterstitial(final int position) {
        System.out.println("show interstitial1");
       runOnUiThread(new Runnable() {
            public void run() {
                Guider.Instance().showInterstitial(position);
            }
        });                
                              	
	}    
		
	/**
	 * Unlike the ad methods, this calls Guider directly on the caller's thread; the listener
	 * reports the outcome later.
	 */
	public void purchase(final String itemId) {
	    System.out.println("购买"+itemId);
	    Guider.Instance().purchase(itemId, "examplepayload", new NDBIabListener() {
		    @Override
		    public void onSuccess(final String itemId, String order) {
			    System.out.println("购买成功"+itemId);

			    // Each known item id maps to a code sent to the Unity object Main Camera through
			    // onPaymentSuccess. For example, car_1_0.99 sends 12 and car_9_5.99 sends 20,
			    // while car_all_9.99 sends 1. An id not listed sends nothing, so a new product
			    // needs its own branch here and matching handling on the Unity side.
			    if(itemId.equals("car_all_9.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "1");
			    }  
			    if(itemId.equals("car_1_0.99")){
				    System.out.println("购买成功1"+itemId);
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "12");
			    }  
			    if(itemId.equals("car_2_0.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "13");
			    }  
			    if(itemId.equals("car_3_1.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "14");
			    }  
			    if(itemId.equals("car_4_1.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "15");
			    }  
			    if(itemId.equals("car_5_2.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "16");
			    }  
			    if(itemId.equals("car_6_2.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "17");
			    }  
			    if(itemId.equals("car_7_3.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "18");
			    }  
			    if(itemId.equals("car_8_4.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "19");
			    }  
			    if(itemId.equals("car_9_5.99")){
		            UnityPlayer.UnitySendMessage("Main Camera", "onPaymentSuccess", "20");
			    }  
		    }
		
		    @Override
		    public void onFailure(String itemId, String reason) {
			    // Failures are only logged and Unity is never told, so the game cannot wait on a
			    // failure callback.
			    System.out.println("购买失败"+itemId+reason);
		    }
	    });                    	
	}    
	    
	      
	public void showLeaderboards() {
        runOnUiThread(new Runnable() {
            public void run() {
				Guider.Instance().showLeaderboards();
            }
        });                         	
	}
	    
	public void submitScore(final String id, final int score) {
        runOnUiThread(new Runnable() {
            public void run() {
				Guider.Instance().submitScore(id, score);	
            }
        });                   
	}		
	
	@Override   
	protected void onStart() {
		super.onStart();
		Guider.Instance().onStart(); 
	}
	 
	@Override
	protected void onStop() {
		super.onStop();
		Guider.Instance().onStop();		
	}
	 
    // Quit Unity
    @Override protected void onDestroy ()
    {
		// Unity is shut down first, then Guider, and super.onDestroy runs last while the activity
		// is still intact.
		mUnityPlayer.quit();
		Guider.Instance().onDestroy();

        super.onDestroy();
    }

 
    @Override protected void onPause()
    {
        super.onPause();
        // The player pauses after super.onPause; onResume mirrors this by calling super first,
        // then resuming the player and Guider.
        mUnityPlayer.pause();
        Guider.Instance().onPause();
    }

    @Override protected void onResume()
    {

        super.onResume();  
        mUnityPlayer.resume();
        Guider.Instance().onResume();
    }

	
	public void showExit() {
        runOnUiThread(new Runnable() {
            public void run() {
                exit();
            }
        });        
                              	
	}    
	
	/**
	 * Builds the quit dialog. Yes closes the activity, Rate opens the store through rate and then
	 * closes, and No has an empty listener, so the dialog just dismisses. It must run on the UI
	 * thread, which is why showExit posts it.
	 */
	void exit() {
		AlertDialog alertDialog = new AlertDialog.Builder(this) 
            .setTitle("Loop Drive") 
            .setMessage("Do you want quit ?")
            .setIcon(R.drawable.app_icon)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() { 
             
                @Override 
                public void onClick(DialogInterface dialog, int which) {
                    finish();            
                } 
            }).setNegativeButton("Rate", new DialogInterface.OnClickListener() { 
              
            @Override 
            public void onClick(DialogInterface dialog, int which) { 
                rate();
				finish();
            } 
        }).setNeutralButton("No", new DialogInterface.OnClickListener() { 
            
            @Override 
            public void onClick(DialogInterface dialog, int which) { 
                
            } 
        }).create();             
        alertDialog.show(); 	

	}
	
	@Override
	protected void onActivityResult(final int requestCode,
		final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result is forwarded to Guider whatever its requestCode.
		Guider.Instance().onActivityResult(requestCode, resultCode, intent);
	}	

    // Pass configuration changes on to Unity.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

	 
    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here. Down and up events take normal dispatch
        // and reach the onKeyDown and onKeyUp overrides below, which inject them too.
        switch(event.getAction())
        {
        case KeyEvent.ACTION_MULTIPLE: 
            return mUnityPlayer.injectEvent(event);  
        }
        return super.dispatchKeyEvent(event);
    }

	      // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    /**
     * Key, touch and generic motion events go straight to Unity, and the boolean Unity returns is
     * what Android sees as handled.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
