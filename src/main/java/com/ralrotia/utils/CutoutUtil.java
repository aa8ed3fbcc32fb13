/*
 * Returns, in pixels, the larger of the status bar height and the cutout's top or left safe inset.
 * Without the dimen, or below API 28, it falls back to the bar height or 0.
 */
package com.ralrotia.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class CutoutUtil {

    /**
     * The height the float button keeps clear at the screen's edge: the status bar, or the display
     * cutout where that is larger.
     */
    public static int calCutStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // This is null until the decor view is attached, and then the cutout is ignored.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null && insets.getDisplayCutout() != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            height = Math.max(height, Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft()));
        }
        return height;
    }
}
