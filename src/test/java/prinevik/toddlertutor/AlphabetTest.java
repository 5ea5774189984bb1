/*
 * Drives the alphabet screen with its buttons and with flings. It checks the picture, full picture
 * and sound of each letter, the free-user limit at K, and that the static index resets when the
 * screen is left.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlphabetTest extends AppTestBase {

    @Test
    public void showsEachLetterWithItsPictureAndSound() {
        AlphabetActivity a = open(AlphabetActivity.class);
        assertEquals(R.drawable.a, image(a.iv_alphabet));
        assertEquals(R.drawable.apple, image(a.iv_alphabet_full));
        assertEquals(R.raw.a_for_apple, sound(a.mPlayer));

        MediaPlayer first = a.mPlayer;
        // Tapping the letter replays its sound by creating a new player, so the instance changes
        // but the source stays the same.
        click(a, R.id.iv_alphabet, 1);
        assertNotSame(first, a.mPlayer);
        assertEquals(R.raw.a_for_apple, sound(a.mPlayer));

        click(a, R.id.iv_previous, 1);
        assertEquals("Already at first alphabet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConstants.INT_POS);

        click(a, R.id.iv_next, 1);
        assertEquals(R.drawable.b, image(a.iv_alphabet));
        assertEquals(R.drawable.ball, image(a.iv_alphabet_full));
        assertEquals(R.raw.b_for_ball, sound(a.mPlayer));

        a.onBackPressed();
        assertEquals(0, AppConstants.INT_POS);
    }

    @Test
    public void freeUserGetsTheUpgradeDialogAtKAndOnlyTheBareLetterAfter() {
        AlphabetActivity a = open(AlphabetActivity.class);
        // Ten taps from A reach index 10, K, where a free user gets the dialog and only the bare
        // letter with its plain sound.
        click(a, R.id.iv_next, 10);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(R.drawable.k, image(a.iv_alphabet));
        assertEquals(View.GONE, a.iv_alphabet_full.getVisibility());
        assertEquals(R.raw.k, sound(a.mPlayer));
    }

    @Test
    public void pastZTheIndexResetsAndTheScreenCloses() {
        AlphabetActivity a = open(AlphabetActivity.class);
        // Twenty-five taps reach index 25, Z; one more tap resets the index and closes the screen.
        click(a, R.id.iv_next, 25);
        assertEquals(R.drawable.z, image(a.iv_alphabet));
        click(a, R.id.iv_next, 1);
        assertEquals(0, AppConstants.INT_POS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void flingsMoveToTheNextLetterAndBack() {
        AlphabetActivity a = open(AlphabetActivity.class);
        fling(a, 280, 40);
        assertEquals(1, AppConstants.INT_POS);
        assertEquals(R.raw.b_for_ball, sound(a.mPlayer));
        fling(a, 40, 280);
        assertEquals(0, AppConstants.INT_POS);
    }

    /**
     * Drags 240 pixels along y 250 in 40 ms, with no vertical movement, well past
     * SimpleGestureFilter's 100-pixel distance and 100 velocity limits. A drag from 280 to 40
     * gives dx -240, a SWIPE_LEFT, which the test expects to move to the next letter.
     */
    private static void fling(AlphabetActivity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 250, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 250, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 250, 0));
    }
}
