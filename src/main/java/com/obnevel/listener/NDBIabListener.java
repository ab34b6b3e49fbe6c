/*
 * Guider.purchase calls exactly one of these before it returns.
 */
package com.obnevel.listener;

/**
 * Result of a purchase: the item and its order id, or the reason it failed.
 */
public interface NDBIabListener {

    void onSuccess(String itemId, String order);

    void onFailure(String itemId, String reason);
}
