// Stand-in for Facebook Audience Network's ad error.
package com.facebook.ads;

public interface AdError {
	int getErrorCode();

	String getErrorMessage();
}
