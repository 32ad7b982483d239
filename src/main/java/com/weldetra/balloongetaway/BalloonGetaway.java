/*
 * Runs the game as a Cocos2d-x activity that loads the native "game" library, builds a GL view
 * with a text field and an ad layer, and connects in-app billing to native code. In onCreate an
 * observer is registered that forwards every billing callback to this activity's methods, then
 * billing support is checked, which leads either to restoring transactions or to a warning dialog.
 * The static buyItem methods request purchases through the static baseContext, so they rely on
 * onCreate having run. A PURCHASED state for a known pack calls the matching native
 * purchaseResponse method. The observer is unregistered in onDestroy.
 */
package com.weldetra.balloongetaway;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class BalloonGetaway extends Cocos2dxActivity {
	/**
	 * Passed to showDialog and matched in onCreateDialog, so both must use this same value.
	 */
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	
	private static final String TAG = "BalloonGetawayInApp";
	
	/**
	 * Product ids used both by the buyItem methods and by onPurchaseStateChanged, where pack 1, 2
	 * and 3 map to purchaseResponse1, 2 and 3.
	 */
	private static final String itemPack1 = "balloongetaway.coinpack.bgi311";
	private static final String itemPack2 = "balloongetaway.coinpack.bgi312";
	private static final String itemPack3 = "balloongetaway.coinpack.bgi313";
	
	private Cocos2dxGLSurfaceView mGLView;	
	
	static {
		// Runs when the class loads, before any native purchaseResponse method can be called; if
		// the library is missing, loading the class fails.
		System.loadLibrary("game");
	}
	
	/**
	 * Set in onCreate; the static buyItem methods use it because they have no instance.
	 */
	public static Context baseContext;

	/** Static like baseContext, so the game's code can show and hide ads. */
	public static Cocos2dxAd cocos2dxAd;
	
	PowerManager.WakeLock wl;

	/**
	 * The dialog cannot be dismissed with Back; only the OK button, which has no listener, closes
	 * it.
	 */
	private Dialog createDialog(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
	
	public void onBillingChecked(boolean supported) {
        if (supported) {
            restoreTransactions();
        } else {
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        }
    }
	
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BalloonGetaway.baseContext = getBaseContext();
		  // The observer must exist before registerObserver and the support checks below, because
		  // their answers arrive through it.
		  mBillingObserver = new AbstractBillingObserver(this) {
	            @Override
	            public void onBillingChecked(boolean supported) {
	            	BalloonGetaway.this.onBillingChecked(supported);
	            }
	            @Override
	            public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
	            	BalloonGetaway.this.onPurchaseStateChanged(itemId, state);
	            }
	            @Override
	            public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
	            	BalloonGetaway.this.onRequestPurchaseResponse(itemId, response);
	            }
	            @Override
	            public void onSubscriptionChecked(boolean supported) {
	            	BalloonGetaway.this.onSubscriptionChecked(supported);

	            }
	        };
	        
	        BillingController.registerObserver(mBillingObserver);
	        BillingController.checkBillingSupported(this);
	        BillingController.checkSubscriptionSupported(this);
 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout from R.layout.main is shown first and is replaced by framelayout when OpenGL
        // ES 2.0 is detected.
        setContentView(R.layout.main);

		if (detectOpenGLES20()){
			String packageName = getApplication().getPackageName();	
			super.setPackageName (packageName);
	        // FrameLayout
	        ViewGroup.LayoutParams framelayout_params =
	            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                                       ViewGroup.LayoutParams.FILL_PARENT);
	        FrameLayout framelayout = new FrameLayout(this);
	        framelayout.setLayoutParams(framelayout_params);

	        // Cocos2dxEditText layout
	        ViewGroup.LayoutParams edittext_layout_params =
	            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                                       ViewGroup.LayoutParams.WRAP_CONTENT);
	        // Added before the GL view, so the GL view draws over it; setTextField below links it
	        // to the GL view.
	        Cocos2dxEditText edittext = new Cocos2dxEditText(this);
	        edittext.setLayoutParams(edittext_layout_params);

	        // ...add to FrameLayout
	        framelayout.addView(edittext);

	        // Cocos2dxGLSurfaceView
	        mGLView = new Cocos2dxGLSurfaceView(this);
	        // ...add to FrameLayout
	        framelayout.addView(mGLView);

	        // Asks for an OpenGL ES 2.0 context before the renderer is attached.
	        mGLView.setEGLContextClientVersion(2);
	        mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
	        mGLView.setTextField(edittext);

	        // Ad layout, added after the GL view so that the ad sits above the game
	        RelativeLayout adLayout = new RelativeLayout(this);
	        // Cocos2dxAd finds this layout by this id, so the id must stay the same.
	        adLayout.setId(R.id.adLayout);
	        // ...add to FrameLayout
	        framelayout.addView(adLayout);

	        setContentView(framelayout);
	        // Built after setContentView(framelayout) so that findViewById can locate adLayout;
	        // created earlier, its layout would be null and every ad call would do nothing.
	        cocos2dxAd = new Cocos2dxAd(this);

		} else {
			finish();
		}
		
		
	}
	
	
	/**
	 * Only the billing-not-supported id yields a dialog; any other id returns null.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
                dialog = createDialog(R.string.billing_not_supported_title,
                        R.string.billing_not_supported_message);
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }
	
    private AbstractBillingObserver mBillingObserver;

    @Override
    protected void onDestroy() {
        // Removes the observer registered in onCreate, so billing callbacks stop reaching this
        // activity.
        BillingController.unregisterObserver(mBillingObserver);
        super.onDestroy();
    }

    /**
     * Only the PURCHASED state grants anything, and unknown item ids are ignored; for example,
     * itemPack2 reported as PURCHASED calls purchaseResponse2 in native code.
     */
    public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
        if (state == Transaction.PurchaseState.PURCHASED)
        {
        	if (itemId.equals(itemPack1))
    			purchaseResponse1();
    		else if (itemId.equals(itemPack2))
    			purchaseResponse2();
    		else if (itemId.equals(itemPack3))
    			purchaseResponse3();
        }
    }

    /**
     * Reports only failures to the user as a long toast.
     */
    public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
        if (response == BillingRequest.ResponseCode.RESULT_OK)
        {
        	// Items are granted once the purchase state reports them as purchased.
        }
        else if (response == BillingRequest.ResponseCode.RESULT_USER_CANCELED)
        {
        	Toast.makeText(this, "Purchase canceled!", Toast.LENGTH_LONG).show();
        }
        else
        {
        	Toast.makeText(this, "Purchase error!", Toast.LENGTH_LONG).show();
        }
    }

    public void onSubscriptionChecked(boolean supported) {
    }
	
	/**
	 * The restore request is skipped when the observer already reports transactions as restored.
	 */
	private void restoreTransactions() {
        if (!mBillingObserver.isTransactionsRestored()) {
            BillingController.restoreTransactions(this);
        }
    }

    /**
     * Static, so they can be called without an activity instance.
     */
    public static void buyItem1()
    {
    	BillingController.requestPurchase(baseContext, itemPack1, true, null);
    }
    public static void buyItem2()
    {
    	BillingController.requestPurchase(baseContext, itemPack2, true, null);
    }
    public static void buyItem3()
    {
    	BillingController.requestPurchase(baseContext, itemPack3, true, null);
    }
    
    /**
     * Implemented in the native library; their int results are not used here.
     */
    private native int purchaseResponse1();
    private native int purchaseResponse2();
    private native int purchaseResponse3();
    
	@Override
	protected void onPause(){
		super.onPause();
		// Pauses and resumes the GL view together with the activity.
		mGLView.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		mGLView.onResume();
	}
	
	private boolean detectOpenGLES20() {
    	ActivityManager am =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0 and,
        // for example, 0x30000 also passes; a fingerprint starting with "generic" passes whatever
        // the reported version.
        return (info.reqGlEsVersion >= 0x20000 || Build.FINGERPRINT.startsWith("generic"));
    }
	
}
