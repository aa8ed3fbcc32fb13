/*
 * Stand-in for the platform's sign-in service, which can't be reached here: a form with an account
 * name and a 登录 button. The same name always gets the same userid, and each login a new token.
 */
package com.belvazo.stub;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SignInService {

    private static final Map<String, String> userIds = new HashMap<>();

    public static void showLoginForm(Context context, final SQResultListener listener) {
        final EditText accountName = new EditText(context);
        accountName.setHint("账号");
        new AlertDialog.Builder(context)
                .setTitle("登录")
                .setView(accountName)
                .setPositiveButton("登录", (dialog, which) -> signIn(accountName.getText().toString().trim(), listener))
                .show();
    }

    private static void signIn(String name, SQResultListener listener) {
        if (name.isEmpty()) {
            listener.onFailture(1, "请输入账号");
            return;
        }
        Bundle account = new Bundle();
        account.putString("userid", userIds.computeIfAbsent(name, n -> String.valueOf(100001 + userIds.size())));
        account.putString("username", name);
        account.putString("token", UUID.randomUUID().toString());
        listener.onSuccess(account);
    }
}
