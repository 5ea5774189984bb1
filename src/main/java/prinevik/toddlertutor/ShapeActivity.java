/*
 * A shape flashcard screen that shows one shape image and name and plays that shape's spoken
 * sound, moving through the shapes with swipes or the previous and next buttons. The current index
 * lives in the static AppConstants.INT_POS_Shape, so it lasts beyond this screen and is reset to 0
 * only on back press, at the end of the full list, or through the upgrade dialog's Cancel button.
 * A saved purchase flag decides in onCreate whether the parallel arrays hold sixteen shapes with
 * no banner ad, or four shapes with a banner ad and an upgrade button. Each play() releases the
 * previous MediaPlayer, updates the views, and starts the new sound after a delay on a background
 * thread. The billing setup callbacks set isSetup, which must be true before any purchase tap goes
 * to the purchase screen.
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

public class ShapeActivity extends PurchaseActivity implements SimpleGestureFilter.SimpleGestureListener, IabHelper.OnIabSetupFinishedListener {
	/**
	 * Parallel arrays indexed by AppConstants.INT_POS_Shape: shape drawables, spoken sound
	 * resources, and display names; all three are built together and have the same length.
	 */
	int[] shape;
	int[] sounds;
	String[] shape_text;
	/**
	 * The first play() call runs stop(), which releases this initial empty player before a real
	 * one is created.
	 */
	MediaPlayer mPlayer = new MediaPlayer();

	RelativeLayout rl_main;
	TextView iv_color_full;

	ImageView iv_color, iv_color_1, iv_arrow, iv_previous, iv_next,
			iv_purchase;
	ViewFlipper flipper;
	private SimpleGestureFilter filter;

	boolean is_purchased = false;
	SharedPreferences purchase_pref;

	Animation anim;
	private InterstitialAd interstitialAd;
	/**
	 * True only after in-app billing setup succeeds; both purchase paths ignore taps until then.
	 */
	boolean isSetup = false ;
	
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
		// Get tracker.
		((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		setContentView(R.layout.detail_image);

		anim = AnimationUtils.loadAnimation(this, R.anim.image_background);

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full));

		flipper = findViewById(R.id.flipper);

		iv_color_full = findViewById(R.id.iv_color_full);
		iv_previous = findViewById(R.id.iv_previous);
		iv_next = findViewById(R.id.iv_next);
		iv_arrow = findViewById(R.id.iv_arrow);

		// Swipes are reported back through onSwipe, which this activity implements.
		filter = new SimpleGestureFilter(ShapeActivity.this, this);
		filter.setMode(SimpleGestureFilter.MODE_TRANSPARENT);

		iv_color = findViewById(R.id.iv_color);
		iv_color_1 = findViewById(R.id.iv_color_1);
		rl_main = findViewById(R.id.rl_main);

		iv_color_1.setVisibility(View.GONE);
		
		iv_purchase = findViewById(R.id.iv_purchase);
		
		String fontPath = "fonts/EYESIS__.TTF" ;
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		iv_color_full.setTypeface(tf);

		// The purchase flag is read once here to pick the array set; the arrays keep that length
		// until the activity is recreated.
		purchase_pref = getSharedPreferences("purchase_pref", 0);
		is_purchased = purchase_pref.getBoolean("is_purchased", false);
		// Example: with the flag set, shape.length is 16, so the index can reach 15; without it
		// the length is 4 and the index stops at 3.
		if (is_purchased) {
			iv_purchase.setVisibility(View.GONE);
			AdView adView = this.findViewById(R.id.ad);
			adView.setVisibility(View.GONE);
			
			shape = new int[] { 
					R.drawable.triangle, R.drawable.circle,
					R.drawable.square, R.drawable.rectangle,R.drawable.pentagon
					,R.drawable.hexagon ,R.drawable.parallelogram,R.drawable.oval
					,R.drawable.rhombus,R.drawable.kite, R.drawable.cube
					,R.drawable.cylinder ,R.drawable.cone,R.drawable.cross
					,R.drawable.heart,R.drawable.diamond };
			
			sounds = new int[] { 
					R.raw.triangle_spell, R.raw.circle_spell,
					R.raw.suare_spell, R.raw.rectangle_spell,R.raw.pentagon_spell,
					R.raw.hexagon_spell,R.raw.parallelogram_spell,R.raw.oval_spell
					,R.raw.rhombus_spell ,R.raw.kite_spell,R.raw.cube_spell
					,R.raw.cylinder_spell,R.raw.cone_spell,R.raw.cross_spell
					,R.raw.heart_spell,R.raw.diamond_spell };

			shape_text = new String[] { 
					"Triangle", "Circle", "Square", "Rectangle","Pentagon" ,"Hexagon"
					,"Parallelogram","Oval","Rhombus" , "Kite", "Cube","Cylinder"
					,"Cone","Cross","Heart","Diamond"};
		}else{
			iv_purchase.setVisibility(View.VISIBLE);
			AdView adView = this.findViewById(R.id.ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			shape = new int[] { 
					R.drawable.triangle, R.drawable.circle, R.drawable.square
					, R.drawable.rectangle};

			sounds = new int[] { 
					R.raw.triangle_spell, R.raw.circle_spell,
					R.raw.suare_spell, R.raw.rectangle_spell};

			shape_text = new String[] { "Triangle", "Circle", "Square",
					"Rectangle" };
		}

		// Plays whatever index is already stored, so reopening the screen resumes at the last
		// shape unless something reset it.
		play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
		
		// Tapping the image, name, arrow or background replays the current shape's sound, and
		// play() also reapplies its image and name.
		iv_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			}
		});

		iv_color_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			}
		});
		iv_color_full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			}
		});
		rl_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			}
		});
		iv_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			}
		});

		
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
		
		// Taps are ignored until billing setup has finished successfully; on success the screen
		// closes after starting the purchase flow.
		iv_purchase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSetup){
					navigate().toPurchasePassportActivityForResult();
					finish();
				}
			}
		});
	}

	/**
	 * Reads the purchase flag on every call, then builds a new player for rid. The two branches
	 * differ only in which views they show for the current index.
	 */
	public void play(Context c, int rid) {
		stop();
		
		purchase_pref = getSharedPreferences("purchase_pref", 0);
		is_purchased = purchase_pref.getBoolean("is_purchased", false);
		
		if (is_purchased) {
			mPlayer = MediaPlayer.create(c, rid);
			// When the sound ends, stop() releases the player and clears mPlayer, so a later
			// pause() call rebuilds it through play().
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					stop();
				}
			});
			
			iv_color.setImageResource(shape[AppConstants.INT_POS_Shape]);
			iv_color_1.setImageResource(shape[AppConstants.INT_POS_Shape]);

			iv_color_full.setText(shape_text[AppConstants.INT_POS_Shape]);
			iv_color_1.setVisibility(View.GONE);

			// Playback starts after an 800 ms delay on a separate thread. If stop() or another
			// play() runs during the delay, this player is no longer mPlayer and stays silent.
			final MediaPlayer player = mPlayer;
			Thread background = new Thread() {
				public void run() {
					try {
						sleep(800);
						synchronized (ShapeActivity.this) {
							if (mPlayer == player) player.start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			background.start();
		}else{

			mPlayer = MediaPlayer.create(c, rid);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					stop();
				}
			});
			
			iv_color.setImageResource(shape[AppConstants.INT_POS_Shape]);
			iv_color_1.setImageResource(shape[AppConstants.INT_POS_Shape]);
			
			// Positions from 4 up hide the arrow and name and show iv_color_1 in place of
			// iv_color; at exactly 4 the upgrade dialog is also shown. Lower positions show the
			// image, arrow and text name.
			if(AppConstants.INT_POS_Shape==4){
				call_Alert();
				iv_arrow.setVisibility(View.GONE);
				iv_color_full.setVisibility(View.GONE);
				iv_color_1.setVisibility(View.VISIBLE);
				iv_color.setVisibility(View.GONE);
			}else if(AppConstants.INT_POS_Shape>4){
				iv_arrow.setVisibility(View.GONE);
				iv_color_full.setVisibility(View.GONE);
				iv_color_1.setVisibility(View.VISIBLE);
				iv_color.setVisibility(View.GONE);
			}else{
				iv_arrow.setVisibility(View.VISIBLE);
				iv_color_full.setVisibility(View.VISIBLE);
				iv_color_full.setText(shape_text[AppConstants.INT_POS_Shape]);
				iv_color_1.setVisibility(View.GONE);
				iv_color.setVisibility(View.VISIBLE);
			}
			// The thread locks the same monitor that the synchronized stop() uses, so a release
			// cannot happen between the identity check and start().
			final MediaPlayer player = mPlayer;
			Thread background = new Thread() {
				public void run() {
					try {
						sleep(800);
						synchronized (ShapeActivity.this) {
							if (mPlayer == player) player.start();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			
			background.start();
		}
	}

	/**
	 * Synchronized so that releasing the player and clearing the field cannot overlap the delayed
	 * start check in play().
	 */
	public synchronized void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Toggles between paused and playing; if the player was already released, it rebuilds and
	 * replays the current shape instead.
	 */
	public void pause() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			} else {
				mPlayer.start();
			}
		} else {
			play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch goes to the gesture filter before the normal dispatch, so swipes are seen
		// even over clickable views, and the super result is still returned so clicks keep
		// working.
		this.filter.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		switch (direction) {
		// A swipe to the left moves forward and one to the right moves back.
		case SimpleGestureFilter.SWIPE_LEFT:
			swipeLeft();
			break;
		case SimpleGestureFilter.SWIPE_RIGHT:
			swipeRight();
			break;
		}
	}

	/**
	 * Moves forward while the index is below the last position. Example with the full list: from
	 * 15 the index does not advance; it resets to 0 and the screen closes. With the free list, a
	 * forward move from 3 opens the upgrade dialog instead.
	 */
	public void swipeLeft() {
		
		if (AppConstants.INT_POS_Shape < shape.length - 1) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			flipper.showNext();
			// The index is advanced before play() so the new shape's sound and views are used.
			AppConstants.INT_POS_Shape = AppConstants.INT_POS_Shape + 1;
			play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			
		} else {
			
			if (is_purchased) {
				AppConstants.INT_POS_Shape = 0;
				finish();
			} else {
				call_Alert();
			}
		}
	}

	/**
	 * Moves back while the index is above 0; at 0 it only shows a toast, and the index stays at 0.
	 */
	public void swipeRight() {
		if (AppConstants.INT_POS_Shape > 0) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			AppConstants.INT_POS_Shape = AppConstants.INT_POS_Shape - 1;
			play(ShapeActivity.this,sounds[AppConstants.INT_POS_Shape]);
			
		}else{
			if (is_purchased) {
				Toast.makeText(ShapeActivity.this, "Already at first shape",
						Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(ShapeActivity.this, "Already at first shape",
						Toast.LENGTH_SHORT).show();
			}
	
		}
	}

	/**
	 * Builds a non-cancelable upgrade dialog, so the user must press one of its two buttons. The
	 * positive button, labelled Cancel, resets the index and closes the screen.
	 */
	public void call_Alert(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShapeActivity.this);
		alertDialog.setTitle("Toddler Tutor");
		alertDialog
				.setMessage("Please Upgrade to Pro version to get full acess.");
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setCancelable(false);
		
		alertDialog.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						AppConstants.INT_POS_Shape=0;
						finish();
					}
				});
		
		// Purchase does nothing until billing setup has succeeded; after a successful setup it
		// starts the purchase flow and closes this screen.
		alertDialog.setNegativeButton("Purchase",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if(isSetup){
							navigate().toPurchasePassportActivityForResult();
							finish();
						}
					}
				});
		alertDialog.show();
	}
	
	@Override
	public void onIabSetupFinished(IabResult result) {
		super.onIabSetupFinished(result);
		if (result.isSuccess()) {
			Log.d("In-app Billing set up", "In-app Billing set up" + result);
			dealWithIabSetupSuccess();
		} else {
			Log.d("In-app Billing set up", "Problem setting up In-app Billing: "
					+ result);
			dealWithIabSetupFailure();
		}
	}
	
	public void callFullAd(){
		interstitialAd.show();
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
		// Resets the index so the next time this screen opens it starts from the first shape.
		AppConstants.INT_POS_Shape=0;
	}

	@Override
	protected void onPause() {
		// Both branches stop and release the audio, so no sound keeps playing after the screen is
		// paused; only the log line depends on the flag.
		if (ScreenReceiver.wasScreenOn) {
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
