/*
 * Runs createScreenshot on this worker thread and posts the Bitmap as message what 0 to the menu's
 * screenshotHandler. screenshotListener must be set before the thread starts.
 */
package com.ralrotia.floatView;

import com.ralrotia.core.SdkGlobals;

/**
 * Asks the game for its screenshot off the main thread and hands the Bitmap to the menu's handler.
 */
public class ScreenshotThread extends Thread {

    private final CommonFloatMenuLayout menu;

    public ScreenshotThread(CommonFloatMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.screenshotHandler.obtainMessage(0, SdkGlobals.screenshotListener.createScreenshot()).sendToTarget();
    }
}
