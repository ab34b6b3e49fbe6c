// Stand-in for Google's API client: connecting fails with a resolution until the sign-in screen has been opened; callbacks come on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public boolean signInOpened;
	private volatile boolean connected;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * Ignored here; the real builder takes typed Api and Scope objects and registers them for
		 * the connection.
		 */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(() -> {
			connected = signInOpened;
			if (connected) {
				callbacks.onConnected(null);
			} else {
				failedListener.onConnectionFailed(new ConnectionResult(this));
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}
}
