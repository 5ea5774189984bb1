package prinevik.toddlertutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the screen turning off and on; the sections read wasScreenOn when paused and resumed.
 */
public class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Static and true until the first screen-off broadcast; any other action leaves it unchanged.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			wasScreenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			wasScreenOn = true;
		}
	}
}
