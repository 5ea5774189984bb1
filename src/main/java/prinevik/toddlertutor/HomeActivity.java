/*
 * Menu screen that sends taps on four topic images and a play image to their activities, and
 * offers a purchase image. A boolean saved in shared preferences hides the purchase image once it
 * is true. The in-app billing setup result, delivered through onIabSetupFinished, sets isSetup,
 * which decides whether tapping purchase opens the purchase flow.
 */
package prinevik.toddlertutor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import module.inapp.utils.IabHelper;
import module.inapp.utils.IabResult;
import module.inapp.utils.PurchaseActivity;

public class HomeActivity extends PurchaseActivity  implements
		IabHelper.OnIabSetupFinishedListener {

	ImageView iv_alphabet, iv_numbers, iv_shapes, iv_colors, iv_play_game,
			iv_purchase;
	/**
	 * isSetup starts false, so purchase taps do nothing until a successful setup result arrives.
	 */
	boolean isSetup = false, is_purchased = false;
	SharedPreferences purchase_pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		iv_alphabet = findViewById(R.id.iv_alphabet);
		iv_numbers = findViewById(R.id.iv_numbers);
		iv_shapes = findViewById(R.id.iv_shapes);
		iv_colors = findViewById(R.id.iv_colors);
		iv_play_game = findViewById(R.id.iv_play_game);
		iv_purchase = findViewById(R.id.iv_purchase);
		// Mode 0 is the private mode, so only this app reads the file.
		purchase_pref = getSharedPreferences("purchase_pref", 0);
		// Defaults to false when the key is missing, so a fresh install shows the purchase image.
		// The value is read only here, so the image's visibility reflects the stored flag at
		// creation.
		is_purchased = purchase_pref.getBoolean("is_purchased", false);
		if(is_purchased)
		{
			iv_purchase.setVisibility(View.GONE);
		}
		iv_alphabet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ---- ALPHABETS activity called --------
				Intent intent = new Intent(HomeActivity.this,
						AlphabetActivity.class);
				startActivity(intent);
			}
		});
		iv_numbers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---- NUMBERS activity called --------

				Intent intent = new Intent(HomeActivity.this,
						NumberActivity.class);
				startActivity(intent);

			}
		});
		iv_colors.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ---- COLORs activity called --------
				Intent intent = new Intent(HomeActivity.this,
						ColorActivity.class);
				startActivity(intent);

			}
		});
		iv_shapes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---- SHAPEs activity called --------
				Intent intent = new Intent(HomeActivity.this,
						ShapeActivity.class);
				startActivity(intent);

			}
		});
		iv_play_game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---- QUIZ/GAME activity called --------
				Intent intent = new Intent(HomeActivity.this,
						PlayActivity.class);
				startActivity(intent);

			}
		});
		iv_purchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---- purchase screen, only once billing is set up --------
				if (isSetup) {
					navigate().toPurchasePassportActivityForResult();
				}

			}
		});
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// The superclass handles the result first; the local branch then logs it and updates
		// isSetup.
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

		// Enables the purchase image's click handler.
		isSetup = true;
	}

	@Override
	protected void dealWithIabSetupFailure() {
		// A failed setup leaves purchase taps ignored.
		isSetup = false;
	}

}
