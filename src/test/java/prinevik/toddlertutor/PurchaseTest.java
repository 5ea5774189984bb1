/*
 * Checks both outcomes of the purchase screen. Unpaid, it cancels and the home tile stays; after
 * purchase() the tile is gone, and the alphabet's K shows the full picture and sound that a free
 * user does not get.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import module.inapp.utils.PurchasePassportActivity;

public class PurchaseTest extends AppTestBase {

    @Test
    public void unpaidPurchaseUnlocksNothingAndAPaidOneUnlocksEverything() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.iv_purchase, 1);
        // Without purchase(), the purchase screen must close itself with RESULT_CANCELED.
        Activity unpaid = next(home);
        assertEquals(PurchasePassportActivity.class, unpaid.getClass());
        assertTrue(unpaid.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid).getResultCode());
        assertEquals(View.VISIBLE, open(HomeActivity.class).iv_purchase.getVisibility());

        purchase();
        assertEquals(View.GONE, open(HomeActivity.class).iv_purchase.getVisibility());
        AlphabetActivity a = open(AlphabetActivity.class);
        // Ten taps reach K, index 10.
        click(a, R.id.iv_next, 10);
        assertEquals(R.raw.k_for_key, sound(a.mPlayer));
        assertEquals(R.drawable.key, image(a.iv_alphabet_full));
    }
}
