/*
 * Reads a URL's whole body as a UTF-8 string on a new thread, then calls one listener method from
 * that thread, not from the main one.
 */
package com.obnevel.util;

import com.obnevel.listener.NDBHttpCallbackListener;

import java.io.InputStream;
import java.net.URL;

public class HttpUtils {

	/**
	 * GET on a worker thread: the body goes to onFinish, a failure to onError.
	 */
	public static void connect(final String url, final NDBHttpCallbackListener listener) {
		new Thread(() -> {
			String response;
			try (InputStream in = new URL(url).openStream()) {
				response = new String(in.readAllBytes(), "UTF-8");
			} catch (Exception e) {
				listener.onError(e);
				return;
			}
			// This call is outside the try, so an exception thrown here never reaches onError.
			listener.onFinish(response);
		}).start();
	}
}
