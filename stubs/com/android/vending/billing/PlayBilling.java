// Stand-in for Google Play billing: a purchase fails as unpaid unless a test's own call has marked the item paid.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class PlayBilling {
	public static final Set<String> paid = new HashSet<>();

	public static String purchase(String itemId, String payload) {
		if (!paid.contains(itemId)) {
			throw new IllegalStateException("item not paid");
		}
		return "order-" + itemId + "-" + payload;
	}
}
