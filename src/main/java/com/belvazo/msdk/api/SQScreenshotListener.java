/*
 * ScreenshotThread calls createScreenshot on a worker thread, not the main thread.
 */
package com.belvazo.msdk.api;

import android.graphics.Bitmap;

/**
 * Handed in by a game that supports the float menu's screenshot item: gives the game's picture.
 */
public interface SQScreenshotListener {

    Bitmap createScreenshot();
}
