/*
 * Runs the color and shape screens through one shared pair of helpers, since both show their name
 * in iv_color_full and keep a static position. Free users stop after four items at the upgrade
 * dialog, purchased users walk all sixteen before the screen closes, and the color screen's
 * purchase tile opens the purchase screen.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntSupplier;

import module.inapp.utils.PurchasePassportActivity;

public class ColorShapeTest extends AppTestBase {

    @Test
    public void freeColorsStopAtFourWithTheUpgradeDialog() {
        // The position is passed as a supplier, so each check reads the current static value
        // rather than the value at call time.
        freeSetEndsInTheUpgradeDialog(ColorActivity.class, () -> AppConstants.INT_POS_Color,
                "Already at first color", "Blue", "Red", "Green", "Black");
    }

    @Test
    public void freeShapesStopAtFourWithTheUpgradeDialog() {
        freeSetEndsInTheUpgradeDialog(ShapeActivity.class, () -> AppConstants.INT_POS_Shape,
                "Already at first shape", "Triangle", "Circle", "Square", "Rectangle");
    }

    @Test
    public void purchasedUserWalksAllSixteenThenTheScreensClose() throws Exception {
        purchase();
        walkAll(ColorActivity.class, () -> AppConstants.INT_POS_Color, "Silver");
        walkAll(ShapeActivity.class, () -> AppConstants.INT_POS_Shape, "Diamond");
    }

    @Test
    public void colorsPurchaseTileLeadsToThePurchaseScreen() {
        ColorActivity c = open(ColorActivity.class);
        click(c, R.id.iv_purchase, 1);
        assertEquals(PurchasePassportActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    private static void freeSetEndsInTheUpgradeDialog(Class<? extends Activity> type, IntSupplier position,
            String firstToast, String... names) {
        Activity a = open(type);
        TextView name = a.findViewById(R.id.iv_color_full);
        click(a, R.id.iv_previous, 1);
        assertEquals(firstToast, ShadowToast.getTextOfLatestToast());
        // Checks position i and its name before each tap, so after the last name the fourth tap,
        // from index 3, must bring up the dialog.
        for (int i = 0; i < names.length; i++) {
            assertEquals(i, position.getAsInt());
            assertEquals(names[i], name.getText().toString());
            click(a, R.id.iv_next, 1);
        }
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        // Confirming the dialog and idling the looper must reset the position to 0 and close the
        // screen.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, position.getAsInt());
        assertTrue(a.isFinishing());
    }

    private static void walkAll(Class<? extends Activity> type, IntSupplier position, String last) {
        Activity a = open(type);
        // Fifteen taps from 0 reach index 15, the sixteenth item.
        click(a, R.id.iv_next, 15);
        assertEquals(last, ((TextView) a.findViewById(R.id.iv_color_full)).getText().toString());
        click(a, R.id.iv_next, 1);
        assertEquals(0, position.getAsInt());
        assertTrue(a.isFinishing());
    }
}
