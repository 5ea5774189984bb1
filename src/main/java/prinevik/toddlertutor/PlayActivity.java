/*
 * Runs a four-choice picture quiz. onCreate loads every question from DbHelper, starts at the
 * static index AppConstants.INT_POS_Question, and shows that question's image and four option
 * images. A tap on an option compares the view's id (1..4) with the question's answer number: a
 * match plays a random praise clip and advances the shared index, and a miss plays a random retry
 * clip. Because the index is static, it outlives this activity and is reset to 0 on back, after
 * the last question, or at the free limit. A stored purchase flag hides the upgrade button and ad,
 * and isSetup, set by the billing setup callbacks, controls whether the purchase screen opens.
 */
package prinevik.toddlertutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Random;

import module.inapp.utils.IabHelper;
import module.inapp.utils.IabResult;
import module.inapp.utils.PurchaseActivity;

public class PlayActivity extends PurchaseActivity implements
		IabHelper.OnIabSetupFinishedListener, View.OnClickListener {
	/**
	 * Option image views for slots 0..3; onCreate changes their ids to 1..4.
	 */
	ImageView[] iv_op;
	ImageView iv_Question, iv_purchase;

	List<Question> quesList;
	/**
	 * Answer number of currentQ, compared with option view ids in onClick; it must be reloaded
	 * whenever currentQ changes.
	 */
	int ans_index;
	Question currentQ;
	/**
	 * Each pool holds four clips, to match the indices 0..3 from randInt(0, 3).
	 */
	int[] wrong_sounds;
	int[] right_sounds;
	TextView textView1;
	SharedPreferences purchase_pref;
	/**
	 * Holds at most one clip at a time; play releases the previous player first, and stop sets
	 * this to null.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	boolean is_purchased = false;
	/**
	 * Set only by the billing setup hooks; the purchase taps do nothing until this is true.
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

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		setContentView(R.layout.question);
		iv_purchase = findViewById(R.id.iv_purchase);
		
		// Mode 0 is MODE_PRIVATE; the stored flag chooses between showing the ad and hiding both
		// the ad and the upgrade button.
		purchase_pref = getSharedPreferences("purchase_pref", 0);
		is_purchased = purchase_pref.getBoolean("is_purchased", false);
		if(is_purchased){
			iv_purchase.setVisibility(View.GONE);
			AdView adView = this.findViewById(R.id.ad);
			adView.setVisibility(View.GONE);
		}
		else{
			iv_purchase.setVisibility(View.VISIBLE);
			AdView adView = this.findViewById(R.id.ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		DbHelper db = new DbHelper(this);

		quesList = db.getAllQuestions();

		// The shared index must lie within quesList, since the quiz resumes wherever the last
		// session left it.
		currentQ = quesList.get(AppConstants.INT_POS_Question);

		wrong_sounds = new int[] { R.raw.oops_try_again,
				R.raw.oh_no_you_selected_wrong, R.raw.thats_not_right,
				R.raw.hmm_lets_keep_loocking };
		right_sounds = new int[] { R.raw.yes_thats_correct,
				R.raw.you_are_genious, R.raw.yes_you_filled_it,
				R.raw.ohh_you_are_smart };

		iv_op = new ImageView[4];
		iv_Question = findViewById(R.id.iv_Question);
		iv_op[0] = findViewById(R.id.iv_op1);
		iv_op[1] = findViewById(R.id.iv_op2);
		iv_op[2] = findViewById(R.id.iv_op3);
		iv_op[3] = findViewById(R.id.iv_op4);

		iv_Question.setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[0].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[1].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[2].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[3].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));

		// option ids are 1..4 so they can be compared with the answer number
		for (int i = 0; i < iv_op.length; i++) {
			iv_op[i].setOnClickListener(this);
			iv_op[i].setId(i + 1);
		}

		// setQuestionView reads currentQ, so currentQ must be assigned before this call.
		setQuestionView();
		ans_index = currentQ.getANSWER();

		
		iv_purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSetup) {
					// Opens the purchase screen and closes the quiz, leaving the shared index
					// unchanged.
					navigate().toPurchasePassportActivityForResult();
					finish();
				}
			}
		});
	}

	/**
	 * Replays the slide-in on all five images and loads currentQ's drawables; if an option image
	 * fails, the exception is only logged and the options set before it stay.
	 */
	private void setQuestionView() {
		iv_Question.setAnimation(AnimationUtils.loadAnimation(
				PlayActivity.this, R.anim.push_left_in));
		iv_Question.setImageResource(currentQ.getQUESTION());
		iv_op[0].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[1].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[2].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));
		iv_op[3].setAnimation(AnimationUtils.loadAnimation(PlayActivity.this,
				R.anim.push_left_in));

		Log.d("image_res", " : " + currentQ.getOPTA());

		try {
			iv_op[0].setImageResource(currentQ.getOPTA());
			iv_op[1].setImageResource(currentQ.getOPTB());
			iv_op[2].setImageResource(currentQ.getOPTC());
			iv_op[3].setImageResource(currentQ.getOPTD());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < iv_op.length; i++) {
			if (v == iv_op[i]) {
				if (iv_op[i].getId() == ans_index) {
					// Reread here so that a purchase made after onCreate counts.
					purchase_pref = getSharedPreferences("purchase_pref", 0);
					is_purchased = purchase_pref.getBoolean("is_purchased",
							false);
					// randInt is inclusive, so (0, 3) picks any of the four clips.
					play(this, right_sounds[randInt(0, 3)]);
					// Example: with 15 questions at index 9, 9 < 14 and 9 + 1 == 10, so an
					// unpurchased user gets the alert and the index drops to 0 instead of 10.
					if (AppConstants.INT_POS_Question < quesList.size() - 1) {
						// free version stops after the tenth question
						if ((AppConstants.INT_POS_Question + 1) == 10
								&& !is_purchased) {
							call_Alert();
							AppConstants.INT_POS_Question = 0;
						} else {
							AppConstants.INT_POS_Question++;
							setNextQuestion();
						}
					} else {
						// The last question was answered, so the next visit starts over.
						AppConstants.INT_POS_Question = 0;
						finish();
					}

				} else {
					play(this, wrong_sounds[randInt(0, 3)]);
				}
				break;
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must choose: Cancel closes the quiz, and
	 * Purchase opens the purchase screen only once billing setup has succeeded.
	 */
	public void call_Alert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				PlayActivity.this);
		// Setting Dialog Title
		alertDialog.setTitle("Toddler Tutor");
		alertDialog.setCancelable(false);

		// Setting Dialog Message
		alertDialog
				.setMessage("Please Upgrade to Pro version to get full acess.");

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.icon);

		// Setting Positive "Cancel" Button
		alertDialog.setPositiveButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		// Setting Negative "Purchase" Button
		alertDialog.setNegativeButton("Purchase",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (isSetup) {
							navigate().toPurchasePassportActivityForResult();
							finish();
						}
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Releases any current clip before creating a player for the raw resource, so clips never
	 * overlap, and releases the player again when it completes.
	 */
	public void play(Context c, int rid) {

		stop();
		mPlayer = MediaPlayer.create(c, rid);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				stop();
			}
		});
		mPlayer.start();
	}

	/**
	 * The null check lets this run more than once, for example from the completion listener and
	 * again from onPause.
	 */
	public void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}

	}

	/**
	 * Call after the shared index changes; loading ans_index last keeps it in step with the
	 * question shown.
	 */
	public void setNextQuestion() {
		currentQ = quesList.get(AppConstants.INT_POS_Question);
		setQuestionView();
		ans_index = currentQ.getANSWER();
	}

	public static int randInt(int min, int max) {
		Log.d("min_max", " min value: " + min + " max value: " + max);
		Random rand = new Random();
		// For example, (0, 3) gives nextInt(4) + 0, a value from 0 to 3.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving by back means the quiz restarts from the first question.
		AppConstants.INT_POS_Question = 0;
	}

	@Override
	protected void onPause() {
		// Both branches stop playback, so a clip never keeps playing after the activity pauses.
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

	@Override
	public void onIabSetupFinished(IabResult result) {
		super.onIabSetupFinished(result);

		// The base class receives the result first; the outcome is then stored in isSetup through
		// the two hooks below.
		if (result.isSuccess()) {
			// Hooray, IAB is fully set up!
			Log.d("In-app Billing set up", "In-app Billing set up" + result);
			dealWithIabSetupSuccess();
		} else {
			Log.d("In-app Billing set up", "Problem setting up In-app Billing: "
					+ result);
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
}
