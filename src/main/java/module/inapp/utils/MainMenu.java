/*
 * Declares a callback that receives the view whose purchase item was clicked.
 */
package module.inapp.utils;

import android.view.View;

public interface MainMenu {
    void onPurchaseItemClick(View view);
}
