/*
 * Checks that the screen-state receiver follows the screen-off and screen-on broadcasts, and that
 * pausing each of the five sections leaves its player released.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreenStateTest extends AppTestBase {

    @Test
    public void receiverFollowsTheScreenTurningOffAndOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenReceiver.wasScreenOn);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenReceiver.wasScreenOn);
    }

    @Test
    public void pausingEachSectionReleasesItsPlayer() {
        // setup() creates, starts and resumes the activity, then pause() runs onPause, which must
        // leave mPlayer null; wasScreenOn is true from the base setup.
        assertNull(Robolectric.buildActivity(AlphabetActivity.class).setup().pause().get().mPlayer);
        assertNull(Robolectric.buildActivity(NumberActivity.class).setup().pause().get().mPlayer);
        assertNull(Robolectric.buildActivity(ColorActivity.class).setup().pause().get().mPlayer);
        assertNull(Robolectric.buildActivity(ShapeActivity.class).setup().pause().get().mPlayer);
        assertNull(Robolectric.buildActivity(PlayActivity.class).setup().pause().get().mPlayer);
    }
}
