/*
 * Looks up resources by name and reads the settings asset; the two flags read the settings stored
 * at init.
 */
package com.ralrotia.utils;

import android.content.Context;

import com.ralrotia.core.SdkGlobals;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

public class Util {

    /** The SDK settings file in the app's assets. */
    private static final String SETTINGS_FILE = "belvazo_sdk.json";

    /** The app's resource id of that name and type, or 0. */
    public static int getIdByName(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static JSONObject readSettings(Context context) throws IOException, JSONException {
        try (Scanner in = new Scanner(context.getAssets().open(SETTINGS_FILE), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole file;
            // an empty file throws NoSuchElementException, which init reports as -2.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Whether the float menu hides the items that need the platform's web pages. */
    public static boolean getIsLessFunctionSDK(Context context) {
        // A missing key reads false, and both flags need SdkGlobals.settings to be set by init.
        return SdkGlobals.settings.optBoolean("lessFunction");
    }

    /** Whether the float menu's change account answers at once, without the sign-in form. */
    public static boolean isSkipSQChangeAccountLogin(Context context) {
        return SdkGlobals.settings.optBoolean("skipChangeAccountLogin");
    }
}
