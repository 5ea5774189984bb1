package module.inapp.utils;

/**
 * Purchase screen. Once billing is set up it buys Passport.SKU; a successful purchase saves
 * is_purchased in purchase_pref, the flag that every screen reads.
 */
public class PurchasePassportActivity extends PurchaseActivity implements IabHelper.OnIabPurchaseFinishedListener {

    @Override
    protected void dealWithIabSetupSuccess() {
        // The purchase flow starts only after setup succeeded; a failed setup ends this screen
        // with RESULT_CANCELED instead.
        billingHelper.launchPurchaseFlow(this, Passport.SKU, PURCHASE_REQUEST, this);
    }

    @Override
    protected void dealWithIabSetupFailure() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onIabPurchaseFinished(IabResult result) {
        if (result.isSuccess()) {
            // commit() writes before finish(), so the next screen's onCreate sees the flag.
            getSharedPreferences("purchase_pref", MODE_PRIVATE).edit()
                    .putBoolean("is_purchased", true).commit();
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
