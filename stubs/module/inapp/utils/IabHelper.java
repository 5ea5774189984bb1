package module.inapp.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper, in place of the store's billing service, which can't
 * run here. Setup succeeds; a purchase answers unpaid unless a test has called setWillPay(true).
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    private static boolean willPay = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: whether the next purchases are paid. */
    public static void setWillPay(boolean pay) {
        willPay = pay;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        IabResult result = willPay ? new IabResult(true, "Purchase of " + sku + " successful.")
                : new IabResult(false, "Purchase of " + sku + " was not paid.");
        // Answers at once; the real helper answers through handleActivityResult.
        listener.onIabPurchaseFinished(result);
    }
}
