/*
 * Keeps the sign-in state that the rest of the SDK reads: a public static flag, plus the account
 * Bundle on one shared instance. showLoginView sets both from a successful form answer after
 * adding gid and pid from the app config. logout clears both, and pay relies on that pairing.
 */
package com.ralrotia.core;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.stub.SignInService;

/**
 * The signed-in state of the SDK.
 */
public class BelvaZo {

    /**
     * Static and public so pay can read it without the instance; in this class it is always
     * written together with account.
     */
    public static boolean isSQLoginSuccess = false;

    private static final BelvaZo instance = new BelvaZo();

    /** The signed-in account (token, userid, username, gid, pid), or null. */
    Bundle account;

    public static BelvaZo getInstance() {
        return instance;
    }

    public Bundle getAccount() {
        return account;
    }

    /**
     * Shows the sign-in form on the game's activity. A success signs the SDK in with that account;
     * a failure leaves the current account as it was.
     */
    public void showLoginView(final SQResultListener listener) {
        SignInService.showLoginForm(SdkGlobals.context, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Needs a successful init first, because before it getAppConfig returns null.
                SQAppConfig config = BelvaZoCore.getInstance().getAppConfig();
                bundle.putString("gid", config.getGameid());
                bundle.putString("pid", config.getPartner());
                account = bundle;
                isSQLoginSuccess = true;
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String message) {
                listener.onFailture(code, message);
            }
        });
    }

    public void logout() {
        account = null;
        isSQLoginSuccess = false;
    }
}
