/*
 * Starts in-app billing setup in onCreate with this activity as the listener and routes the result
 * to one of two abstract hooks that each subclass fills in. It also offers a Navigator for opening
 * the purchase screen for a result.
 */
package module.inapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of every screen. In-app billing is set up when the screen is created, and the result goes
 * to dealWithIabSetupSuccess() or dealWithIabSetupFailure().
 */
public abstract class PurchaseActivity extends Activity implements IabHelper.OnIabSetupFinishedListener {

    /**
     * Request code for the purchase screen; PurchasePassportActivity reuses it for its own
     * purchase flow.
     */
    protected static final int PURCHASE_REQUEST = 10001;

    protected IabHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new IabHelper(this, AppProperties.BASE_64_KEY);
        billingHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            dealWithIabSetupSuccess();
        } else {
            dealWithIabSetupFailure();
        }
    }

    protected abstract void dealWithIabSetupSuccess();

    protected abstract void dealWithIabSetupFailure();

    protected Navigator navigate() {
        // Returns a new Navigator on each call; as an inner class it starts activities from this
        // screen.
        return new Navigator();
    }

    public class Navigator {

        public void toPurchasePassportActivityForResult() {
            startActivityForResult(new Intent(PurchaseActivity.this, PurchasePassportActivity.class),
                    PURCHASE_REQUEST);
        }
    }
}
