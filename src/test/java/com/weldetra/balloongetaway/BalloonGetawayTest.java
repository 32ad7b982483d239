/*
 * Robolectric tests that launch the BalloonGetaway activity and check its window and view tree,
 * how its billing observer turns store replies into toasts and game messages, and where its ad
 * banner is placed. start() records the activity controller in a field that the @After hook uses
 * to destroy the activity. Store replies are posted to the main looper, so a test calls idle()
 * after a purchase request before it checks any toast.
 */
package com.weldetra.balloongetaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;

import java.util.List;
import java.util.stream.Collectors;

import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BalloonGetawayTest {
	private ActivityController<BalloonGetaway> controller;

	/** Launches the game on a device that reports GL ES 2.0, as the launcher would. */
	private BalloonGetaway start() {
		ConfigurationInfo info = new ConfigurationInfo();
		// The upper 16 bits hold the major version and the lower 16 bits the minor, so 0x20000
		// reads as GL ES 2.0.
		info.reqGlEsVersion = 0x20000;
		ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		shadowOf(am).setDeviceConfigurationInfo(info);
		// setup() runs create, start, postCreate, resume and visible in turn, as a real launch
		// does.
		controller = Robolectric.buildActivity(BalloonGetaway.class).setup();
		// Runs whatever the launch posted to the main looper, such as store replies, so the
		// observer has handled them before any assertion.
		idle();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AbstractBillingObserver store(BalloonGetaway activity) {
		// Reads a private field by reflection, so this string must match the activity's field name
		// exactly.
		return ReflectionHelpers.getField(activity, "mBillingObserver");
	}

	@After
	public void destroy() {
		// The lifecycle test has already destroyed its activity, and a second destroy is skipped
		// here; the GL check test's activity is only finishing, so it is still destroyed.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	@Test
	public void startsWithGlViewAndRestoredTransactions() {
		BalloonGetaway activity = start();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		FrameLayout frame = (FrameLayout) content.getChildAt(0);
		Cocos2dxEditText edittext = (Cocos2dxEditText) frame.getChildAt(0);
		Cocos2dxGLSurfaceView glView = (Cocos2dxGLSurfaceView) frame.getChildAt(1);
		assertTrue(ReflectionHelpers.getField(glView, "mRenderer") instanceof Cocos2dxRenderer);
		assertSame(edittext, ReflectionHelpers.getField(glView, "mTextField"));
		assertSame(activity.getBaseContext(), BalloonGetaway.baseContext);
		assertTrue(store(activity).isTransactionsRestored());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void finishesWithoutGlEs20() {
		// No device configuration is set, so reqGlEsVersion stays 0. Only create() runs, which is
		// enough for the activity to finish itself.
		controller = Robolectric.buildActivity(BalloonGetaway.class).create();

		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void warnsWhenBillingIsNotSupported() {
		BalloonGetaway activity = start();

		// Calls the observer directly on this thread, so no idle() is needed before reading the
		// dialog.
		store(activity).onBillingChecked(false);

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.billing_not_supported_title), dialog.getTitle());
		assertEquals(activity.getString(R.string.billing_not_supported_message), dialog.getMessage());
	}

	@Test
	public void unpaidPurchasesAreCanceledAndErrorsShown() {
		BalloonGetaway activity = start();

		BalloonGetaway.buyItem1();
		BalloonGetaway.buyItem2();
		BalloonGetaway.buyItem3();
		// Each of the three requests is answered as user-canceled by a posted message, and idle()
		// delivers all three, giving three toasts.
		idle();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Purchase canceled!", ShadowToast.getTextOfLatestToast());

		store(activity).onRequestPurchaseResponse("balloongetaway.coinpack.bgi311", ResponseCode.RESULT_ERROR);
		assertEquals("Purchase error!", ShadowToast.getTextOfLatestToast());

		// RESULT_OK shows no toast, so the count stays at 4: three cancels plus one error.
		store(activity).onRequestPurchaseResponse("balloongetaway.coinpack.bgi311", ResponseCode.RESULT_OK);
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void purchasedPacksReachTheGameOnly() {
		AbstractBillingObserver store = store(start());

		store.onPurchaseStateChanged("balloongetaway.coinpack.bgi311", PurchaseState.PURCHASED);
		store.onPurchaseStateChanged("balloongetaway.coinpack.bgi312", PurchaseState.PURCHASED);
		store.onPurchaseStateChanged("balloongetaway.coinpack.bgi313", PurchaseState.PURCHASED);
		store.onPurchaseStateChanged("balloongetaway.coinpack.bgi311", PurchaseState.CANCELLED);
		store.onPurchaseStateChanged("balloongetaway.coinpack.other", PurchaseState.PURCHASED);

		List<String> granted = ShadowLog.getLogsForTag("game").stream().map(log -> log.msg).collect(Collectors.toList());
		// List equality also checks order and duplicates. The canceled state and the unknown item
		// id must log nothing under the "game" tag.
		assertEquals(List.of("purchaseResponse1", "purchaseResponse2", "purchaseResponse3"), granted);
	}

	@Test
	public void destroyedActivityHearsNoMoreFromTheStore() {
		start();
		// After the full lifecycle, a request's posted reply must produce no toast, so the
		// destroyed activity's observer no longer reacts.
		controller.pause().resume().pause().stop().destroy();

		BalloonGetaway.buyItem1();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void adShowsAtTopThenBottomAndHides() {
		RelativeLayout adLayout = start().findViewById(R.id.adLayout);

		// showAd adds an AdWhirlLayout as the first child, aligned to the parent's top.
		BalloonGetaway.cocos2dxAd.showAd();
		View ad = adLayout.getChildAt(0);
		assertTrue(ad instanceof AdWhirlLayout);
		int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.VISIBLE, adLayout.getVisibility());

		BalloonGetaway.cocos2dxAd.showBottomAd();
		// The single child and the same instance show that showBottomAd moves the existing view
		// instead of adding a second one.
		assertEquals(1, adLayout.getChildCount());
		assertSame(ad, adLayout.getChildAt(0));
		rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// 0 means the top rule was cleared, not just overridden.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);

		BalloonGetaway.cocos2dxAd.hideAd();
		// INVISIBLE rather than GONE, so the layout keeps its place.
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
	}
}
