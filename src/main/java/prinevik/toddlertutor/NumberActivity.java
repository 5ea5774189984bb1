/*
 * Shows a number picture and its word and plays the spoken sound, using the static index to step
 * through three parallel ten-entry arrays. The buttons, and horizontal swipes that
 * dispatchTouchEvent routes through SimpleGestureFilter, call swipeLeft or swipeRight. Within
 * range, these move the ViewFlipper, change the index and call play. play replaces the single
 * MediaPlayer held in mPlayer and starts it from a background thread, while stop, playback
 * completion and onPause release it. A stored purchase flag hides the ad banner and the purchase
 * tile, and a successful billing setup lets the purchase tile work.
 */
package prinevik.toddlertutor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import module.inapp.utils.PurchaseActivity;

/**
 * Shows one number at a time, one to ten, indexed by the static AppConstants.INT_POS_NUMBER, and
 * plays its spoken name. All ten are free. The index outlives this activity, so every exit path
 * resets it to 0.
 */
public class NumberActivity extends PurchaseActivity implements SimpleGestureFilter.SimpleGestureListener {
	int[] number;
	int[] sounds;
	String[] number_text;
	/**
	 * This instance is a placeholder until play runs: the first stop() in play releases it, and
	 * after that the field is null whenever no sound is loaded.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	RelativeLayout rl_main;
	TextView iv_color_full;
	private SimpleGestureFilter filter;
	ImageView iv_color, iv_arrow, iv_previous, iv_next, iv_purchase;
	ViewFlipper flipper;
	/**
	 * Read only once, in onCreate, so a purchase made on the purchase screen shows only when this
	 * screen is created again.
	 */
	boolean is_purchased = false;
	SharedPreferences purchase_pref;
	Animation anim;
	boolean isSetup = false;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_image);
		// Get tracker.
		((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

		anim = AnimationUtils.loadAnimation(this, R.anim.image_background);

		flipper = findViewById(R.id.flipper);
		iv_color_full = findViewById(R.id.iv_color_full);
		iv_previous = findViewById(R.id.iv_previous);
		iv_next = findViewById(R.id.iv_next);
		iv_arrow = findViewById(R.id.iv_arrow);
		iv_color = findViewById(R.id.iv_color);
		rl_main = findViewById(R.id.rl_main);
		iv_purchase = findViewById(R.id.iv_purchase);

		filter = new SimpleGestureFilter(NumberActivity.this, this);
		// Transparent mode only watches touches, so the buttons' click listeners still fire
		// alongside swipes.
		filter.setMode(SimpleGestureFilter.MODE_TRANSPARENT);

		String fontPath = "fonts/EYESIS__.TTF" ;
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		iv_color_full.setTypeface(tf);

		// Mode 0 is MODE_PRIVATE, the same file and key that PurchasePassportActivity writes.
		purchase_pref = getSharedPreferences("purchase_pref", 0);
		is_purchased = purchase_pref.getBoolean("is_purchased", false);
		AdView adView = this.findViewById(R.id.ad);
		if (is_purchased) {
			iv_purchase.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}else{
			iv_purchase.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		}

		// number, sounds and number_text are parallel arrays, the same for free and purchased users.
		number = new int[] {
				R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
				R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten };

		sounds = new int[] {
				R.raw.one_spell, R.raw.two_spell, R.raw.three_spell, R.raw.four_spell, R.raw.five_spell,
				R.raw.six_spell, R.raw.seven_spell, R.raw.eight_spell, R.raw.nine_spell, R.raw.ten_spell };

		number_text = new String[] {
				"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten" };

		// INT_POS_NUMBER must already be between 0 and 9 here, or this lookup and the ones in play
		// throw.
		play(NumberActivity.this,sounds[AppConstants.INT_POS_NUMBER]);

		// Tapping the number, its word, the arrow or the background replays the current sound.
		View.OnClickListener replay = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(NumberActivity.this,sounds[AppConstants.INT_POS_NUMBER]);
			}
		};
		iv_color.setOnClickListener(replay);
		iv_color_full.setOnClickListener(replay);
		rl_main.setOnClickListener(replay);
		iv_arrow.setOnClickListener(replay);

		iv_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_previous.startAnimation(anim);
				swipeRight();
			}
		});

		iv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_next.startAnimation(anim);
				swipeLeft();
			}
		});

		iv_purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until billing setup reports success; after that it opens the purchase
				// screen and closes this one, so this screen is not left underneath waiting for
				// the result.
				if(isSetup){
					navigate().toPurchasePassportActivityForResult();
					finish();
				}
			}
		});
	}

	/**
	 * Releases any current player before creating a new one, then shows the current number and its
	 * word.
	 */
	public void play(Context c, int rid) {
		// Releases the previous player first, so at most one player is held and only one sound
		// plays.
		stop();

		mPlayer = MediaPlayer.create(c, rid);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// Releasing on completion leaves mPlayer null, so the next stop() has nothing to
				// release.
				stop();
			}
		});

		iv_color.setImageResource(number[AppConstants.INT_POS_NUMBER]);
		iv_color_full.setText(number_text[AppConstants.INT_POS_NUMBER]);

		// Playback starts after an 800 ms delay on a separate thread.
		final MediaPlayer player = mPlayer;
		Thread background = new Thread() {
			public void run() {
				try {
					sleep(800);
					// Uses the same lock as stop(), and the identity check skips a player that
					// play or stop replaced or released during the delay; for example, after two
					// quick next taps only the second number's sound starts.
					synchronized (NumberActivity.this) {
						if (mPlayer == player) player.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		background.start();
	}

	/**
	 * Synchronized on the activity, so it cannot release the player while the delayed thread is
	 * starting it.
	 */
	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch goes through the gesture filter first; its result is ignored and the event
		// is always dispatched normally.
		this.filter.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		case SimpleGestureFilter.SWIPE_LEFT:
			swipeLeft();
			break;
		case SimpleGestureFilter.SWIPE_RIGHT:
			swipeRight();
			break;
		}
	}

	/**
	 * Moves to the next number. Past ten it resets the position to 0 and closes the activity.
	 */
	public void swipeLeft() {
		// With ten numbers the last index is 9: from 0, nine next taps reach Ten and the tenth tap
		// closes the screen.
		if (AppConstants.INT_POS_NUMBER < number.length - 1) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			flipper.showNext();
			AppConstants.INT_POS_NUMBER = AppConstants.INT_POS_NUMBER + 1;
			play(NumberActivity.this,sounds[AppConstants.INT_POS_NUMBER]);
		} else {
			AppConstants.INT_POS_NUMBER = 0;
			finish();
		}
	}

	public void swipeRight() {
		if (AppConstants.INT_POS_NUMBER > 0) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			AppConstants.INT_POS_NUMBER = AppConstants.INT_POS_NUMBER - 1;
			play(NumberActivity.this,sounds[AppConstants.INT_POS_NUMBER]);
		}else{
			Toast.makeText(NumberActivity.this, "Already at first number",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void dealWithIabSetupSuccess() {
		isSetup = true ;
	}

	@Override
	protected void dealWithIabSetupFailure() {
		isSetup = false ;
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the shared index so the next launch starts at one.
		AppConstants.INT_POS_NUMBER=0;
	}

	@Override
	protected void onPause() {
		// Both branches stop playback; the screen state only changes what gets logged.
		if (ScreenReceiver.wasScreenOn) {
			// Releasing here leaves mPlayer null once the screen is paused, so a delayed start
			// thread still pending finds a different player and does nothing.
			stop();
			System.out.println("SCREEN TURNED OFF");
		} else {
			stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!ScreenReceiver.wasScreenOn) {
			System.out.println("SCREEN TURNED ON");
		}
		super.onResume();
	}
}
