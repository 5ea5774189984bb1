/*
 * Teaches colors one at a time: each step shows a color image and label and plays its spoken
 * sound, taken from three parallel arrays indexed by the static AppConstants.INT_POS_Color, which
 * keeps its value between visits to this screen. onCreate reads a stored purchase flag to choose
 * 16 entries or 4, and either hides the banner ad and purchase button or loads the ad and shows
 * the button. Taps on the color views replay the current sound, while arrows and swipes move the
 * position and call play(). play() releases the previous player, updates the views and starts the
 * new sound after a delay on a background thread. Billing setup sets isSetup, which gates every
 * purchase action.
 */
package prinevik.toddlertutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import module.inapp.utils.IabHelper;
import module.inapp.utils.IabResult;
import module.inapp.utils.PurchaseActivity;

public class ColorActivity extends PurchaseActivity implements SimpleGestureFilter.SimpleGestureListener, IabHelper.OnIabSetupFinishedListener {

	/**
	 * Replaced on every play(); this first instance is released by the stop() call at the start of
	 * the first play().
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	ImageView iv_color;
	ImageView iv_color_1;
	ImageView iv_previous;
	ImageView iv_next;
	ImageView iv_arrow;

	ViewFlipper flipper;
	Animation anim;

	TextView iv_color_full;

	RelativeLayout rl_main;

	private SimpleGestureFilter filter;

	/**
	 * Parallel arrays: entry i of color, sounds and color_text describe the same color, so all
	 * three must keep one order and length.
	 */
	int[] color, sounds;
	String[] color_text;

	ImageView iv_purchase;

	private InterstitialAd interstitialAd;

	// FOR SINGLE PASSPORT
	SharedPreferences purchase_pref;
	/**
	 * Chooses the array sizes once in onCreate, is read again by each play(), and decides in
	 * swipeLeft whether the last color finishes the screen or shows the upgrade dialog.
	 */
	boolean is_purchased = false;

	/**
	 * Set only by the billing setup callbacks; both purchase actions do nothing while it is false.
	 */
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

		((MyApplication) getApplication())
				.getTracker(MyApplication.TrackerName.APP_TRACKER);


		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full));

		anim = AnimationUtils.loadAnimation(this, R.anim.image_background);

		flipper = findViewById(R.id.flipper);

		iv_color_full = findViewById(R.id.iv_color_full);
		iv_previous = findViewById(R.id.iv_previous);
		iv_next = findViewById(R.id.iv_next);
		iv_arrow = findViewById(R.id.iv_arrow);

		rl_main = findViewById(R.id.rl_main);

		// Every touch reaches this filter through dispatchTouchEvent, and it reports swipes back
		// to this activity through onSwipe.
		filter = new SimpleGestureFilter(this, this);

		filter.setMode(SimpleGestureFilter.MODE_TRANSPARENT);

		iv_color = findViewById(R.id.iv_color);
		iv_color_1 = findViewById(R.id.iv_color_1);

		iv_purchase = findViewById(R.id.iv_purchase);

		// FOR SINGLE PASSPORT : ALLOTING VALUES
		purchase_pref = getSharedPreferences("purchase_pref", MODE_PRIVATE);
		is_purchased = purchase_pref.getBoolean("is_purchased", false);

		String fontPath = "fonts/EYESIS__.TTF";
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		iv_color_full.setTypeface(tf);

		// PREPARING VALUES PASSPORT WISE
		if (is_purchased) {

			// Purchased users get no purchase button and no banner ad, and can step through all 16
			// colors.
			iv_purchase.setVisibility(View.GONE);

			// remove ad space on header
			AdView ad = findViewById(R.id.ad);

			ad.setVisibility(View.GONE);
			// END ADVERTISEMENT

			color = new int[] { R.drawable.blue, R.drawable.red,
					R.drawable.green, R.drawable.black, R.drawable.white,
					R.drawable.yellow, R.drawable.orange, R.drawable.brown,
					R.drawable.gray, R.drawable.pink, R.drawable.purple,
					R.drawable.cyan, R.drawable.gold, R.drawable.indigo,
					R.drawable.lime, R.drawable.silver };

			sounds = new int[] { R.raw.blue_spell, R.raw.red_spell,
					R.raw.green_spell, R.raw.black_spell, R.raw.white_spell,
					R.raw.yellow_spell, R.raw.orange_spell, R.raw.brown_spell,
					R.raw.gray_spell, R.raw.pink_spell, R.raw.purple_spell,
					R.raw.cyan_spell, R.raw.gold_spell, R.raw.indigo_spell,
					R.raw.lime_spell, R.raw.silver_spell };

			color_text = new String[] { "Blue", "Red", "Green", "Black",
					"White", "Yellow", "Orange", "Brown", "Gray", "Pink",
					"Purple", "Cyan", "Gold", "Indigo", "Lime", "Silver" };

		} else {

			// Without a purchase only the first four colors are loaded, and the banner ad request
			// is sent.
			iv_purchase.setVisibility(View.VISIBLE);

			// ADVERTISEMENT

			AdView ad = findViewById(R.id.ad);

			// Create an ad request.

			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			ad.loadAd(adRequest);

			// END ADVERTISEMENT

			color = new int[] { R.drawable.blue, R.drawable.red,
					R.drawable.green, R.drawable.black };

			sounds = new int[] { R.raw.blue_spell, R.raw.red_spell,
					R.raw.green_spell, R.raw.black_spell };

			color_text = new String[] { "Blue", "Red", "Green", "Black" };

		}

		// FOR SINGLE PASSPORT ENDS

		play(this, sounds[AppConstants.INT_POS_Color]);

		iv_color.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play(ColorActivity.this, sounds[AppConstants.INT_POS_Color]);
			}
		});

		iv_color_1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play(ColorActivity.this, sounds[AppConstants.INT_POS_Color]);
			}
		});

		iv_color_full.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play(ColorActivity.this, sounds[AppConstants.INT_POS_Color]);
			}
		});
		rl_main.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play(ColorActivity.this, sounds[AppConstants.INT_POS_Color]);
			}
		});

		iv_arrow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				play(ColorActivity.this, sounds[AppConstants.INT_POS_Color]);
			}
		});

		iv_previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				swipeRight();
			}
		});

		iv_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				swipeLeft();
			}
		});

		// This second listener on iv_previous replaces the one set above, so a tap runs the
		// animation and then swipeRight().
		iv_previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				iv_previous.startAnimation(anim);
				swipeRight();
			}
		});

		iv_purchase.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isSetup) {
					navigate().toPurchasePassportActivityForResult();
					// Closing this screen after navigating means the user comes back to a freshly
					// created activity, which re-reads the purchase flag in onCreate.
					finish();
				}
			}
		});
	}

	/**
	 * Sets the views from the shared position, not from rid, so callers pass sounds[INT_POS_Color]
	 * to keep the sound and the image matched.
	 */
	public void play(Context c, int rid) {
		stop();

		// PREPARING VALUES PASSPORT WISE
		// RELOAD SHARED PREFERENCES SO NO MATTER HOW MANY TIMES WE POP FIRST
		// ACTIVITY AND THEN RETURN HERE IT WILL LOAD WHAT WAS PURCHASED AND
		// WHAT WAS NOT PURCHASED REGARLESS OF PREVIOUS STATUS
		purchase_pref = getSharedPreferences("purchase_pref", MODE_PRIVATE);
		// The purchase flag is read again on every play, so a purchase made elsewhere takes effect
		// without recreating this activity. The color, sounds and color_text arrays are still the
		// sizes chosen in onCreate.
		is_purchased = purchase_pref.getBoolean("is_purchased", false);

		if (is_purchased) {
			mPlayer = MediaPlayer.create(c, rid);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					// Releasing on completion leaves mPlayer null, so a later pause() call starts
					// the sound again through play().
					stop();
				}
			});

			iv_color.setImageResource(color[AppConstants.INT_POS_Color]);
			iv_color_1.setImageResource(color[AppConstants.INT_POS_Color]);

			iv_color_full.setText(color_text[AppConstants.INT_POS_Color]);

			// Playback starts on a background thread after an 800 ms pause. If stop() or another
			// play() runs during that pause, this player is no longer mPlayer and stays silent.
			final MediaPlayer player = mPlayer;
			Thread background = new Thread() {
				public void run() {
					try {

						// short delay before the sound starts
						sleep(800);

						// Uses the same lock as the synchronized stop(), so the check and start
						// cannot overlap a release of this player.
						synchronized (ColorActivity.this) {
							if (mPlayer == player) player.start();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			// start thread
			background.start();

		} else {

			mPlayer = MediaPlayer.create(c, rid);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});

			iv_color.setImageResource(color[AppConstants.INT_POS_Color]);
			iv_color_1.setImageResource(color[AppConstants.INT_POS_Color]);
			// Positions 4 and above hide the arrow and label and show only iv_color_1; position 4
			// also opens the upgrade dialog.
			if (AppConstants.INT_POS_Color == 4) {

				call_Alert();
				iv_arrow.setVisibility(View.GONE);
				iv_color_full.setVisibility(View.GONE);
				iv_color_full.setText("");
				iv_color_1.setVisibility(View.VISIBLE);
				iv_color.setVisibility(View.GONE);

			} else if (AppConstants.INT_POS_Color > 4) {
				iv_arrow.setVisibility(View.GONE);
				iv_color_full.setText("");
				iv_color_full.setVisibility(View.GONE);
				iv_color_1.setVisibility(View.VISIBLE);
				iv_color.setVisibility(View.GONE);

			} else {
				// Below 4 the label view is shown with the color's name and iv_color replaces
				// iv_color_1.
				iv_arrow.setVisibility(View.VISIBLE);
				iv_color_full.setVisibility(View.VISIBLE);
				iv_color_full.setText(color_text[AppConstants.INT_POS_Color]);

				iv_color_1.setVisibility(View.GONE);
				iv_color.setVisibility(View.VISIBLE);

			}
			final MediaPlayer player = mPlayer;
			Thread background = new Thread() {
				public void run() {
					try {

						// short delay before the sound starts
						sleep(800);

						synchronized (ColorActivity.this) {
							if (mPlayer == player) player.start();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			// start thread
			background.start();
		}
	}

	/**
	 * Synchronized so it pairs with the delayed start in play(): once mPlayer is null or replaced,
	 * a pending start is skipped.
	 */
	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Toggles playback of the current player; with no player, for example after completion or
	 * stop(), it calls play() again, which also resets the views.
	 */
	public void pause() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			} else {
				mPlayer.start();
			}
		} else {
			play(this, sounds[AppConstants.INT_POS_Color]);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// The filter sees the event first, and super still dispatches it, so taps on the clickable
		// views keep working while swipes are detected.
		filter.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	/**
	 * A swipe to the left moves forward and one to the right moves back; others are ignored.
	 */
	public void onSwipe(int direction) {
		// Any other direction the filter reports does nothing.
		switch (direction) {
		case SimpleGestureFilter.SWIPE_LEFT:
			swipeLeft();

			break;
		case SimpleGestureFilter.SWIPE_RIGHT:
			swipeRight();
			break;
		}

	}

	public void swipeLeft() {
		// The bound comes from color.length, which is 16 when purchased and 4 when not, so sounds
		// and color_text must keep the same length and order as color.
		if (AppConstants.INT_POS_Color < color.length - 1) {
			flipper.setInAnimation(this, R.anim.push_left_in);
			flipper.setOutAnimation(this, R.anim.push_left_out);
			flipper.showNext();
			AppConstants.INT_POS_Color++;
			play(this, sounds[AppConstants.INT_POS_Color]);
		} else if (is_purchased) {
			AppConstants.INT_POS_Color = 0;
			finish();
		} else {

			call_Alert();
		}
	}

	public void swipeRight() {
		// At position 0 nothing moves, and both branches show the same toast.
		if (AppConstants.INT_POS_Color > 0) {
			flipper.setInAnimation(this, R.anim.push_right_in);
			flipper.setOutAnimation(this, R.anim.push_right_out);
			flipper.showPrevious();
			AppConstants.INT_POS_Color--;
			play(this, sounds[AppConstants.INT_POS_Color]);

		} else if (is_purchased) {
			Toast.makeText(this, "Already at first color", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, "Already at first color", Toast.LENGTH_SHORT)
					.show();
		}
	} 

	/**
	 * Part of the gesture listener interface; double taps are ignored here.
	 */
	public void onDoubleTap() {
	}

	// FOR SINGLE PASSPORT PURCHASE : THIS FUNCTION IS USED BY BILLING SO SHOULD
	// BE PUBLIC
	@Override
	public void onIabSetupFinished(IabResult result) {
		// The superclass handles the result first, and this class then only records whether setup
		// succeeded.
		super.onIabSetupFinished(result);
		if (result.isSuccess()) {
			Log.d("In-app Billing set up",
					"In-app Billing set up" + result);
			dealWithIabSetupSuccess();
		} else {
			Log.d("In-app Billing set up",
					"Problem setting up In-app Billing: " + result);
			dealWithIabSetupFailure();
		}
	}

	@Override
	protected void dealWithIabSetupSuccess() {
		isSetup = true;
	}

	@Override
	protected void dealWithIabSetupFailure() {
		isSetup = false;
	}

	// Purchasing
	public void call_Alert() {
		// The dialog cannot be cancelled, so the user must press one of its buttons; the builder's
		// positive slot holds Cancel and the negative slot holds Purchase.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Toddler Tutor");
		alertDialog.setMessage("Please Upgrade to Pro version to get full acess.");
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						// Resets the shared position before closing so the next visit starts at
						// the first color.
						AppConstants.INT_POS_Color = 0;
						finish();

					}
				});
		alertDialog.setNegativeButton("Purchase",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// FOR SINGLE PASSPORT PURCHASE
						if (isSetup) {
							navigate().toPurchasePassportActivityForResult();
							finish();
						}
					}
				});

		alertDialog.show();
	}

	public void callFullAd() {
		interstitialAd.show();
	}

	@Override
	public void onBackPressed() {

		// The reset comes after super, so the next opening of this screen starts at the first
		// color.
		super.onBackPressed();
		AppConstants.INT_POS_Color = 0;
	}

	@Override
	protected void onPause() {
		// When the screen is off
		if (ScreenReceiver.wasScreenOn) {
            // Both branches call stop(), so the sound is released whenever the activity pauses,
            // whatever the screen-state flag says.
            stop();

			// Release any resources
			System.out.println("SCREEN TURNED OFF");
		} else {
            stop();

			// Release any resources
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// When the screen is on
		if (!ScreenReceiver.wasScreenOn) {
			// Only logs; playback resumes on the next tap, swipe or play() call.
			System.out.println("SCREEN TURNED ON");
		}
		super.onResume();
	}

}
