package prinevik.toddlertutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import module.inapp.utils.IabHelper;

/** Starts each test as the app starts, with the positions back at their first items. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startHost() {
        // The positions and the screen flag are static, so each test sets them back rather than
        // inherit the last test's values.
        AppStart.hostSounds();
        AppConstants.INT_POS = 0;
        AppConstants.INT_POS_NUMBER = 0;
        AppConstants.INT_POS_Shape = 0;
        AppConstants.INT_POS_Color = 0;
        AppConstants.INT_POS_Question = 0;
        ScreenReceiver.wasScreenOn = true;
    }

    @After
    public void unpaid() {
        // Unpaid is the default for the next test; purchase() turns paying on.
        IabHelper.setWillPay(false);
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the screen that the activity asked for last. */
    static Activity next(Activity from) throws Exception {
        return AppStart.launch(shadowOf(from).getNextStartedActivity());
    }

    /** Buys the full version the way a user does: the home screen's purchase tile. */
    static void purchase() throws Exception {
        // The tile starts the purchase screen, and next() runs it so the paid flow saves the flag.
        IabHelper.setWillPay(true);
        HomeActivity home = open(HomeActivity.class);
        home.iv_purchase.performClick();
        next(home);
    }

    static int sound(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }
}
