/*
 * Starts the app from its launcher intent and checks that home shows the purchase tile to a free
 * user. It also checks that each of the five tiles, paired by index with the sections array,
 * starts its section without that section closing at once.
 */
package prinevik.toddlertutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWhoseTilesOpenEverySection() throws Exception {
        Activity home = AppStart.launch(AppStart.launcherIntent());
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_purchase).getVisibility());
        int[] tiles = {R.id.iv_alphabet, R.id.iv_numbers, R.id.iv_shapes, R.id.iv_colors, R.id.iv_play_game};
        Class<?>[] sections = {AlphabetActivity.class, NumberActivity.class, ShapeActivity.class,
                ColorActivity.class, PlayActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i], 1);
            Activity section = next(home);
            assertEquals(sections[i], section.getClass());
            assertFalse(section.isFinishing());
        }
    }
}
