/*
 * Checks the banner and the interstitial ad on the alphabet screen for free and purchased users,
 * counting InterstitialAd log lines as shown interstitials.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestBase {

    @Test
    public void freeUserGetsTheInterstitialOnTheFifthLetterButNotTheTenth() {
        AlphabetActivity a = open(AlphabetActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ad).getVisibility());
        // Four next taps reach the fifth letter; the looper is idled so posted ad work runs before
        // the log is counted.
        click(a, R.id.iv_next, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Five more taps reach the tenth letter, and the count must still be one.
        click(a, R.id.iv_next, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void purchasedUserGetsNeitherBannerNorInterstitial() throws Exception {
        purchase();
        AlphabetActivity a = open(AlphabetActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.ad).getVisibility());
        click(a, R.id.iv_next, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
