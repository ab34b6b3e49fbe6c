/*
 * HttpUtils.connect calls exactly one of these from its worker thread.
 */
package com.obnevel.listener;

/**
 * Result of an HTTP request: the response body, or the failure.
 */
public interface NDBHttpCallbackListener {

    void onFinish(String response);

    void onError(Exception e);
}
