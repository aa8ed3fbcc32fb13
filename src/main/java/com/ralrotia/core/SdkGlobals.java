package com.ralrotia.core;

import android.content.Context;

import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SQScreenshotListener;

import org.json.JSONObject;

/**
 * State the SDK shares between its parts, set at init or handed in by the game.
 */
public class SdkGlobals {

    /** The game's activity that the SDK was initialised with. */
    public static Context context;
    /** The SDK settings read at init. */
    public static JSONObject settings;
    /** Receives the account switches that the float menu starts. */
    public static SQResultListener changeAccountListener;
    /** The game's screenshot source, or null when the game has none. */
    public static SQScreenshotListener screenshotListener;
}
