/*
 * Visibility reads the floatMenu object of the settings stored at init, so it needs init first.
 * Red dots read a private SharedPreferences file, so they need only a context. Each item has one
 * key per kind, built from its name plus RedDot or Clicked.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrotia.core.SdkGlobals;

/**
 * Which float menu items show (from the SDK settings), and their red dots: a dot shows until its
 * item is clicked, kept across starts.
 */
public class FloatMenuConfig {

    /**
     * Name of the preferences file that holds every dot and click flag.
     */
    private static final String PREFS = "sy37_float_menu";

    private static boolean isShow(String item) {
        // An item missing from floatMenu reads false, so that item stays hidden.
        return SdkGlobals.settings.optJSONObject("floatMenu").optBoolean(item);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isRedDot(Context context, String item) {
        // Defaults to true, so a dot shows until its key is written; the key is the item name plus
        // RedDot, so gift reads giftRedDot.
        return prefs(context).getBoolean(item + "RedDot", true);
    }

    private static void put(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but the in-memory value is readable at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isShowUser(Context context) { return isShow("user"); }
    public static boolean isShowGift(Context context) { return isShow("gift"); }
    public static boolean isShowBbs(Context context) { return isShow("bbs"); }
    public static boolean isShowStrategy(Context context) { return isShow("strategy"); }
    public static boolean isShowService(Context context) { return isShow("service"); }
    public static boolean isShowChangeAccount(Context context) { return isShow("changeAccount"); }
    public static boolean isShowScreenshot(Context context) { return isShow("screenshot"); }

    public static boolean isUserRedDot(Context context) { return isRedDot(context, "user"); }
    public static boolean isGiftRedDot(Context context) { return isRedDot(context, "gift"); }
    public static boolean isBbsRedDot(Context context) { return isRedDot(context, "bbs"); }
    public static boolean isStrategyRedDot(Context context) { return isRedDot(context, "strategy"); }
    public static boolean isServiceRedDot(Context context) { return isRedDot(context, "service"); }

    /**
     * These write the same keys that isRedDot reads, so setGiftRedDot(false) turns off the gift
     * dot for every later menu.
     */
    public static void setUserRedDot(Context context, boolean value) { put(context, "userRedDot", value); }
    public static void setGiftRedDot(Context context, boolean value) { put(context, "giftRedDot", value); }
    public static void setBbsRedDot(Context context, boolean value) { put(context, "bbsRedDot", value); }
    public static void setStrategyRedDot(Context context, boolean value) { put(context, "strategyRedDot", value); }
    public static void setServiceRedDot(Context context, boolean value) { put(context, "serviceRedDot", value); }

    /**
     * The Clicked keys sit in the same file, beside the dot keys, named as the item plus Clicked.
     */
    public static void setUserClicked(Context context, boolean value) { put(context, "userClicked", value); }
    public static void setGiftClicked(Context context, boolean value) { put(context, "giftClicked", value); }
    public static void setBbsClicked(Context context, boolean value) { put(context, "bbsClicked", value); }
    public static void setStrategyClicked(Context context, boolean value) { put(context, "strategyClicked", value); }
    public static void setServiceClicked(Context context, boolean value) { put(context, "serviceClicked", value); }

    public static void setAllRedDotsCleared(Context context, boolean value) { put(context, "allRedDotsCleared", value); }
}
