/*
 * Hides the soft keyboard by asking the input method service to close input for the window that
 * holds the activity's decor view.
 */
package com.pelneto.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class UIUtils {

    public static void hideSoftKeyboardFragment(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
