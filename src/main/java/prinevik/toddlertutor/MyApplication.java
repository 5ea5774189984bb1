package prinevik.toddlertutor;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Keeps one analytics tracker a name, and registers ScreenReceiver for the screen turning off and
 * on.
 */
public class MyApplication extends Application {

	// Placeholder: the app's analytics property id goes here.
	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen on and off broadcasts reach only receivers registered in code, so this one stays
		// registered for the whole process.
		registerReceiver(new ScreenReceiver(), filter);
	}

	/**
	 * Synchronized so two callers cannot each create a tracker for the same name; every name
	 * shares PROPERTY_ID.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return mTrackers.get(trackerId);
	}
}
