// Stand-in for the in-app billing library: a store that works but where nothing is paid. Billing
// is supported, no past purchase is restored and every purchase request comes back canceled. Its
// answers reach the registered observers on the main thread, as a store's do.
package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.robotmedia.billing.helper.AbstractBillingObserver;

public class BillingController {
	private static final List<AbstractBillingObserver> observers = new ArrayList<>();

	public static synchronized void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static synchronized void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		answer(observer -> observer.onBillingChecked(true));
	}

	public static void checkSubscriptionSupported(Context context) {
		answer(observer -> observer.onSubscriptionChecked(true));
	}

	public static void restoreTransactions(Context context) {
		answer(AbstractBillingObserver::onTransactionsRestored);
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm, String developerPayload) {
		answer(observer -> observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED));
	}

	private static void answer(Consumer<AbstractBillingObserver> answer) {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<AbstractBillingObserver> current;
			synchronized (BillingController.class) {
				current = new ArrayList<>(observers);
			}
			current.forEach(answer);
		});
	}
}
