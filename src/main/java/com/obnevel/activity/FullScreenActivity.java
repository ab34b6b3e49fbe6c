/*
 * Shows an empty full-screen image view at once, then downloads and decodes the picture on a
 * worker thread. The bitmap is posted back through runOnUiThread, because views may only be
 * touched on the UI thread. Both URLs are read from the launching intent's extras.
 */
package com.obnevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * The custom interstitial: the image at imageUrl, full screen; a tap opens apkUrl.
 */
public class FullScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(imageView);

		new Thread(() -> {
			try (InputStream in = new URL(getIntent().getStringExtra("imageUrl")).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				runOnUiThread(() -> imageView.setImageBitmap(bitmap));
			} catch (Exception e) {
				// A failed download leaves the view blank; the tap still opens apkUrl.
				e.printStackTrace();
			}
		}).start();

		imageView.setOnClickListener(v -> {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("apkUrl"))));
			finish();
		});
	}
}
