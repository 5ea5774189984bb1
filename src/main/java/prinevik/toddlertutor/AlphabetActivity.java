/*
 * Teaches the alphabet one letter at a time, showing a letter picture and, where allowed, a word
 * picture while a sound clip plays. The current index lives in the static AppConstants.INT_POS, so
 * it outlives this activity unless reset. Swipes and the arrow buttons move it through swipeLeft
 * and swipeRight, which flip the ViewFlipper and then call play. The purchase flag stored in
 * preferences is re-read on every move and decides ads, the sound set and the free-version stop at
 * index 10. Billing setup results decide whether the purchase buttons work.
 */
package prinevik.toddlertutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import module.inapp.utils.IabHelper;
import module.inapp.utils.IabResult;
import module.inapp.utils.PurchaseActivity;

/**
 * Acts both as the listener for its own SimpleGestureFilter and as the listener for billing setup
 * results.
 */
public class AlphabetActivity extends PurchaseActivity implements SimpleGestureFilter.SimpleGestureListener,IabHelper.OnIabSetupFinishedListener {

    ImageView iv_next, iv_previous, iv_alphabet, iv_alphabet_full, iv_arrow, iv_purchase;
    ViewFlipper flipper;
    Animation anim;
    /**
     * Parallel arrays of 26 resource ids indexed by AppConstants.INT_POS, where index 0 is A and
     * index 25 is Z, so all three must keep the same length and order.
     */
    int[] sounds, alphabet, alphabet_text;
    private SimpleGestureFilter filter;
    /**
     * Created once in onCreate and reloaded at the ad checkpoints in swipeLeft and swipeRight; it
     * is shown only from its load callback.
     */
    private InterstitialAd interstitialAd;

    /**
     * Starts as an unprepared player so the first stop() has something to release; after that it
     * holds the newest clip's player, or null once released.
     */
    MediaPlayer mPlayer = new MediaPlayer();
    SharedPreferences purchase_pref;

    /**
     * Cached copy of the stored flag; play, swipeLeft and swipeRight re-read it from preferences,
     * so a purchase recorded elsewhere takes effect on the next letter.
     */
    boolean is_purchased = false;

    RelativeLayout rl_main;

    /**
     * Set only by the billing setup callbacks; while it is false, both purchase buttons do
     * nothing.
     */
    boolean isSetup = false;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        MyApplication application = (MyApplication) getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);


        // Tap feedback animation played on the previous and next arrows.
        anim = AnimationUtils.loadAnimation(this, R.anim.image_background);

        // Prepare the Interstitial Ad Before Loading
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full));

        // The drawable fields read here are instance initializers, which run before onCreate, so
        // their ids are already set even though they are declared at the end of the class.
        alphabet = new int[]{A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, Ra, S, T, U, V, W, X, Y, Z};
        alphabet_text = new int[]{A_full, B_full, C_full, D_full, E_full, F_full, G_full, H_full, I_full, J_full, K_full, L_full, M_full, N_full, O_full, P_full, Q_full, Ra_full, S_full, T_full, U_full, V_full, W_full, X_full, Y_full, Z_full};

        flipper = findViewById(R.id.flipper);

        iv_previous = findViewById(R.id.iv_previous);
        iv_next = findViewById(R.id.iv_next);

        iv_alphabet = findViewById(R.id.iv_alphabet);
        iv_alphabet_full = findViewById(R.id.iv_alphabet_full);
        iv_arrow = findViewById(R.id.iv_arrow);

        rl_main = findViewById(R.id.rl_main);
        iv_purchase = findViewById(R.id.iv_purchase);

        // Receives every touch through dispatchTouchEvent and reports swipes back to onSwipe and
        // onDoubleTap.
        filter = new SimpleGestureFilter(this, this);
        filter.setMode(SimpleGestureFilter.MODE_TRANSPARENT);

        /* Get Value True/False purchase_pref */
        purchase_pref = getSharedPreferences("purchase_pref", 0);
        // Defaults to false when the key has never been written, so a fresh install runs as the
        // free version.
        is_purchased = purchase_pref.getBoolean("is_purchased", false);

        /* Check condition is_purchase */
        if (is_purchased) {
            // Purchased: no purchase button, no banner, and the full word clip for every letter.
            iv_purchase.setVisibility(View.GONE);

            AdView adView = this.findViewById(R.id.ad);
            adView.setVisibility(View.GONE);


            sounds = new int[]{R.raw.a_for_apple, R.raw.b_for_ball, R.raw.c_for_cat, R.raw.d_for_dog,
                    R.raw.e_for_elephant, R.raw.f_for_fish, R.raw.g_for_grapes, R.raw.h_for_horse,
                    R.raw.i_for_icecream, R.raw.j_for_jug, R.raw.k_for_key, R.raw.l_for_lion,
                    R.raw.m_for_monkey, R.raw.n_for_nest, R.raw.o_for_orange, R.raw.p_for_pen,
                    R.raw.q_for_quill, R.raw.r_for_rabbit, R.raw.s_for_shoe, R.raw.t_for_tap,
                    R.raw.u_for_umbrellla, R.raw.v_for_violin, R.raw.w_for_watch, R.raw.x_for_xylophone,
                    R.raw.y_for_yak, R.raw.z_for_zebra};

        } else {
            // Free version: the purchase button shows, a banner ad loads, and from index 10 onward
            // the sound ids differ from the purchased set.
            iv_purchase.setVisibility(View.VISIBLE);

            AdView adView = this.findViewById(R.id.ad);
            AdRequest ad_request = new AdRequest.Builder().build();
            adView.loadAd(ad_request);

            sounds = new int[]{R.raw.a_for_apple, R.raw.b_for_ball, R.raw.c_for_cat, R.raw.d_for_dog,
                    R.raw.e_for_elephant, R.raw.f_for_fish, R.raw.g_for_grapes, R.raw.h_for_horse,
                    R.raw.i_for_icecream, R.raw.j_for_jug, R.raw.k, R.raw.l, R.raw.m, R.raw.n, R.raw.o,
                    R.raw.p, R.raw.q, R.raw.r, R.raw.s, R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x
                    , R.raw.y, R.raw.z};


        }

        /* call play */
        play(this, sounds[AppConstants.INT_POS]);

        // Tapping the letter, the layout, the word picture or the arrow replays the current
        // letter's clip without moving.
        iv_alphabet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play(AlphabetActivity.this, sounds[AppConstants.INT_POS]);
            }
        });

        rl_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play(AlphabetActivity.this, sounds[AppConstants.INT_POS]);
            }
        });

        iv_alphabet_full.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play(AlphabetActivity.this, sounds[AppConstants.INT_POS]);
            }
        });

        iv_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play(AlphabetActivity.this, sounds[AppConstants.INT_POS]);
            }
        });
        // The previous and next buttons behave like right and left swipes.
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
                // Only after billing setup has succeeded does the click open the purchase screen
                // and close this activity; before that it is ignored.
                if (isSetup) {
                    navigate().toPurchasePassportActivityForResult();
                    finish();
                }
            }
        });
    }

    /**
     * stop() first releases any earlier player, then a new player is created for rid, the pictures
     * are updated and the clip starts about 800 ms later. Callers must update INT_POS before
     * calling, because the pictures are taken from INT_POS rather than from rid.
     */
    public void play(Context c, int rid) {

        stop();

        /* Get Value True/False purchase_pref */
        purchase_pref = getSharedPreferences("purchase_pref", 0);
        is_purchased = purchase_pref.getBoolean("is_purchased", false);
        if (is_purchased) {

            /* Create for particular position */
            mPlayer = MediaPlayer.create(c, rid);

            /* If music complete to call stop */
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Releasing on completion frees the player at once and nulls mPlayer, so a
                    // later play or pause finds nothing left to release.
                    stop();

                }
            });

            iv_alphabet.setImageResource(alphabet[AppConstants.INT_POS]);
            iv_alphabet_full.setImageResource(alphabet_text[AppConstants.INT_POS]);
            /*Thread For Delay*/
            final MediaPlayer player = mPlayer;
            // Sleeping on a separate thread waits without blocking the UI thread. The check under
            // the activity lock, which stop() also holds, starts the player only if it is still
            // current. If play or stop ran during the 800 ms, mPlayer was replaced or nulled, and
            // this stale, possibly released player is skipped.
            Thread background = new Thread() {
                public void run() {

                    try {
                        sleep(800);

                        synchronized (AlphabetActivity.this) {
                            if (mPlayer == player) player.start();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            };

            /*Start Thread*/
            background.start();
        } else {

            /* Create for particular position */
            mPlayer = MediaPlayer.create(c, rid);

            /* If music complete to call stop */
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    stop();

                }
            });

            // In the free version the word picture is taken from alphabet_text only for indexes 0
            // to 9; later letters show only the letter picture.
            iv_alphabet.setImageResource(alphabet[AppConstants.INT_POS]);
            /* if INT_POS equals to 10 */
            if (AppConstants.INT_POS == 10) {

                call_Alert();
                iv_arrow.setVisibility(View.GONE);
                iv_alphabet_full.setVisibility(View.GONE);
            } else if (AppConstants.INT_POS > 10) {
                iv_arrow.setVisibility(View.GONE);
                iv_alphabet_full.setVisibility(View.GONE);

            } else {

                iv_arrow.setVisibility(View.VISIBLE);
                iv_alphabet_full.setVisibility(View.VISIBLE);
                iv_alphabet_full.setImageResource(alphabet_text[AppConstants.INT_POS]);
            }
            /*Thread For Delay*/
            final MediaPlayer player = mPlayer;
            Thread background = new Thread() {
                public void run() {

                    try {
                        sleep(800);

                        synchronized (AlphabetActivity.this) {
                            if (mPlayer == player) player.start();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            };

            /*Start Thread*/
            background.start();
        }
    }

    /**
     * Called only from the ad listener once an interstitial has loaded, so show() has an ad ready.
     */
    public void callFullAd() {
        interstitialAd.show();
    }

    /**
     * Builds the upgrade prompt shown on reaching index 10 in the free version; it cannot be
     * cancelled by back press or an outside touch, so the user must pick a button.
     */
    public void call_Alert() {

        /* AlertDialog For Details */
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

         /* Title */
        alertDialog.setTitle("Toddler Tutor");

        alertDialog.setCancelable(false);
        /* Message */
        alertDialog.setMessage("Please Upgrade to Pro version to get full acess.");

        /*  Set icon */
        alertDialog.setIcon(R.drawable.icon);

        /*Click listener Cancel */
        alertDialog.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Purchase opens the purchase screen and closes this activity only if billing setup
        // succeeded; otherwise the button just closes the dialog.
        alertDialog.setNegativeButton("Purchase",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isSetup) {
                            navigate().toPurchasePassportActivityForResult();
                            finish();
                        }
                    }

                });

        alertDialog.show();
    }
    /**
     * Calls the parent handler first, then records success or failure, which only sets isSetup.
     */
    @Override
    public void onIabSetupFinished(IabResult result) {
        super.onIabSetupFinished(result);

        if (result.isSuccess()) {
            Log.d("In-app Billing set up", "In-app Billing set up" + result);
            dealWithIabSetupSuccess();
        } else {
            Log.d("In-app Billing set up", "Problem setting up In-app Billing: " + result);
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

    /**
     * Synchronized on the activity so it cannot interleave with the delayed start check in play;
     * nulling the field makes repeated calls harmless.
     */
    public synchronized void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Passes every touch to the gesture filter before normal dispatch, and still returns the
     * normal result so button clicks keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        filter.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSwipe(int direction) {
        // A swipe to the left moves forward and one to the right moves back.
        switch (direction) {

            // Other directions are ignored.
            case SimpleGestureFilter.SWIPE_LEFT:
                swipeLeft();
                break;

            case SimpleGestureFilter.SWIPE_RIGHT:
                swipeRight();

                break;
        }
    }

    /**
     * Advances one letter while INT_POS is below 25; at Z it resets INT_POS to 0 and closes, so
     * the next visit starts at A.
     */
    public void swipeLeft() {
        /* If maximum alphabet then for that act as home */
        if (AppConstants.INT_POS < alphabet.length - 1) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            flipper.showNext();
            AppConstants.INT_POS++;
            play(this, sounds[AppConstants.INT_POS]);


            /* Get Value True/False purchase_pref */
            purchase_pref = getSharedPreferences("purchase_pref", 0);
            is_purchased = purchase_pref.getBoolean("is_purchased", false);
            // Ad checkpoint when the new index plus one is a multiple of 5 other than 10, which
            // gives indexes 4, 14, 19 and 24. For example, moving from 3 to 4 gives 5 % 5 == 0 and
            // 5 != 10, so the free version requests an interstitial.
            if (((AppConstants.INT_POS + 1) % 5) == 0) {

                if ((AppConstants.INT_POS + 1) != 10) {

                    /* Check condition is_purchase */
                    if (!is_purchased) {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        // The listener shows the ad as soon as this request finishes loading.
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                callFullAd();
                            }
                        });
                    }
                }
            }
        } else {
            AppConstants.INT_POS = 0;
            finish();
        }
    }

    /**
     * Moves back one letter while INT_POS is above 0; at A it only shows a toast. The same
     * checkpoints apply going backward, so moving from 15 to 14 also loads an interstitial in the
     * free version.
     */
    public void swipeRight() {
        if (AppConstants.INT_POS > 0) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            flipper.showPrevious();
            AppConstants.INT_POS--;
            play(this, sounds[AppConstants.INT_POS]);

            /* Get Value True/False purchase_pref */
            purchase_pref = getSharedPreferences("purchase_pref", 0);
            is_purchased = purchase_pref.getBoolean("is_purchased", false);
            if (((AppConstants.INT_POS + 1) % 5) == 0) {
                if ((AppConstants.INT_POS + 1) != 10) {

                    /* Check condition is_purchase */
                    if (!is_purchased) {

                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                callFullAd();
                            }
                        });
                    }

                }
            }
        } else
            Toast.makeText(this, "Already at first alphabet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Double taps are reported by the filter but have no effect here.
     */
    @Override
    public void onDoubleTap() {

    }

    /**
     * Resets the shared index after closing, so the next opening starts at A.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppConstants.INT_POS = 0;
    }

    @Override
    protected void onPause() {
        // Both branches stop the clip, so audio is released whenever the activity pauses; only the
        // log line depends on ScreenReceiver.wasScreenOn.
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
        // Only logs; playback does not resume until a tap or swipe calls play again.
        if (!ScreenReceiver.wasScreenOn) {
            System.out.println("SCREEN TURNED ON");
        }
        super.onResume();
    }

    /**
     * Letter picture ids, one per letter in alphabetical order, feeding the alphabet array.
     */
    int A = R.drawable.a, B = R.drawable.b, C = R.drawable.c, D = R.drawable.d,
            E = R.drawable.e, F = R.drawable.f, G = R.drawable.g, H = R.drawable.h,
            I = R.drawable.i, J = R.drawable.j, K = R.drawable.k, L = R.drawable.l,
            M = R.drawable.m, N = R.drawable.n, O = R.drawable.o, P = R.drawable.p,
            Q = R.drawable.q, Ra = R.drawable.r, S = R.drawable.s, T = R.drawable.t,
            U = R.drawable.u, V = R.drawable.v, W = R.drawable.w, X = R.drawable.x,
            Y = R.drawable.y, Z = R.drawable.z;


    /**
     * Word picture ids in the same order, feeding alphabet_text.
     */
    int A_full = R.drawable.apple, B_full = R.drawable.ball, C_full = R.drawable.cat, D_full = R.drawable.dog,
            E_full = R.drawable.elephant, F_full = R.drawable.fish, G_full = R.drawable.grapes, H_full = R.drawable.horse,
            I_full = R.drawable.ice_cream, J_full = R.drawable.jug, K_full = R.drawable.key, L_full = R.drawable.lion,
            M_full = R.drawable.monkey, N_full = R.drawable.nest, O_full = R.drawable.o_orange, P_full = R.drawable.pen,
            Q_full = R.drawable.quill, Ra_full = R.drawable.rabbit, S_full = R.drawable.shoe, T_full = R.drawable.tap,
            U_full = R.drawable.umbrellla, V_full = R.drawable.violin, W_full = R.drawable.watch, X_full = R.drawable.xylophone,
            Y_full = R.drawable.yak, Z_full = R.drawable.zebra;
}
