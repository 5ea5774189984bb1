/*
 * Opens the numbers section from its home tile and steps through it with the previous and next
 * buttons, checking the picture, word and sound.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NumberTest extends AppTestBase {

    @Test
    public void tileOpensOneWithItsWordAndSoundAndPastTenTheScreenCloses() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.iv_numbers, 1);
        NumberActivity n = (NumberActivity) next(home);
        assertEquals(R.drawable.one, image(n.iv_color));
        assertEquals("One", n.iv_color_full.getText().toString());
        assertEquals(R.raw.one_spell, sound(n.mPlayer));

        // At index 0 the previous button only shows a toast.
        click(n, R.id.iv_previous, 1);
        assertEquals("Already at first number", ShadowToast.getTextOfLatestToast());

        click(n, R.id.iv_next, 1);
        assertEquals(R.drawable.two, image(n.iv_color));
        assertEquals("Two", n.iv_color_full.getText().toString());
        assertEquals(R.raw.two_spell, sound(n.mPlayer));

        // Index 1 plus eight taps gives index 9, Ten; the next tap takes swipeLeft's last-item
        // branch, which resets the index and finishes the screen.
        click(n, R.id.iv_next, 8);
        assertEquals("Ten", n.iv_color_full.getText().toString());
        click(n, R.id.iv_next, 1);
        assertEquals(0, AppConstants.INT_POS_NUMBER);
        assertTrue(n.isFinishing());
    }
}
