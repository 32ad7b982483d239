// Stand-in for the in-app billing library: an observer of the store's answers.
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {
	/**
	 * Held only in memory here; the library keeps it in shared preferences.
	 */
	private boolean mTransactionsRestored;

	public AbstractBillingObserver(Activity activity) {
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	public abstract void onSubscriptionChecked(boolean supported);

	public void onTransactionsRestored() {
		mTransactionsRestored = true;
	}

	public boolean isTransactionsRestored() {
		return mTransactionsRestored;
	}
}
