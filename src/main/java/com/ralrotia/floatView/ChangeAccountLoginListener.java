/*
 * Passes both answers straight to SdkGlobals.changeAccountListener, which the game sets through
 * setSwitchAccountListener. That call must therefore come before the menu's change account item is
 * used.
 */
package com.ralrotia.floatView;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;
import com.ralrotia.core.SdkGlobals;

/**
 * Hands the answer of the float menu's sign-in form to the game's switch account listener.
 */
public class ChangeAccountLoginListener implements SQResultListener {

    /** Started from the menu's change account item; the answer goes to the game, not the menu. */
    public ChangeAccountLoginListener(CommonFloatMenuLayout menu) {
    }

    @Override
    public void onSuccess(Bundle bundle) {
        SdkGlobals.changeAccountListener.onSuccess(bundle);
    }

    @Override
    public void onFailture(int code, String message) {
        SdkGlobals.changeAccountListener.onFailture(code, message);
    }
}
