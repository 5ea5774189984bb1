/*
 * Keeps mutable static state for the app's screens, mainly each screen's current position, plus
 * one lazily created instance behind a private constructor.
 */
package prinevik.toddlertutor;

import android.content.Context;
import android.media.MediaPlayer;

public class AppConstants {

    public static MediaPlayer mediaPlayer = null;

    /**
     * Current alphabet index, 0 to 25, moved and reset by AlphabetActivity.
     */
    public static int INT_POS = 0;

    public static int INT_POS_NUMBER = 0;

    public static int INT_POS_Shape = 0;

    public static int INT_POS_Color = 0;
    public static int INT_POS_Question = 0;

    private AppConstants() {
    }

    private static AppConstants uniqInstance;

    public static synchronized AppConstants getInstance() {
        if (uniqInstance == null) {
            uniqInstance = new AppConstants();
        }
        return uniqInstance;
    }

    public static void getMediaPlayer(Context context) {

    }
}
