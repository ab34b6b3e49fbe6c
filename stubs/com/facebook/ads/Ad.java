// Stand-in for Facebook Audience Network's ad.
package com.facebook.ads;

public interface Ad {}
