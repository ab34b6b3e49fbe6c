/*
 * Declares a single no-argument callback for signalling that loading has completed.
 */
package com.obnevel.listener;

public interface NDBOnLoadCompleteListener {

    void onLoadComplete();
}
