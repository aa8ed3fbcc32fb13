/*
 * Gives the game a single entry object for the SDK. init stores the activity and settings in
 * SdkGlobals, builds the app config, page addresses and customer items, then puts up the float
 * button. Login and account change both open the sign-in form through BelvaZo, and logout and exit
 * share one confirm dialog. pay needs a prior sign-in because it reads the account's userid. The
 * lifecycle calls show, hide or remove the float button, and do nothing before init has built it.
 */
package com.belvazo.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.stub.BillingService;
import com.belvazo.stub.DataReportService;
import com.ralrotia.core.BelvaZo;
import com.ralrotia.core.SdkGlobals;
import com.ralrotia.core.UrlConfig;
import com.ralrotia.floatView.CustomerFloatManager;
import com.ralrotia.floatView.FloatViewManager;
import com.ralrotia.utils.LogUtil;
import com.ralrotia.utils.Util;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's calls for the game.
 */
public class BelvaZoCore {

    private static final BelvaZoCore instance = new BelvaZoCore();

    /**
     * Null before a successful init; BelvaZo reads it on every sign-in success to stamp gid and
     * pid.
     */
    private SQAppConfig appConfig;
    /**
     * Set only at the end of a successful init and cleared by onDestroy, so the lifecycle calls
     * check it for null.
     */
    private FloatViewManager floatView;

    public static BelvaZoCore getInstance() {
        return instance;
    }

    /**
     * Reads the SDK settings and shows the float button on the game's activity.
     */
    public void init(Activity activity, String appkey, SQResultListener listener) {
        // A null or empty key fails at once with code -1, before any shared state is written.
        if (TextUtils.isEmpty(appkey)) {
            listener.onFailture(-1, "appkey不能为空");
            return;
        }
        SdkGlobals.context = activity;
        try {
            JSONObject settings = Util.readSettings(activity);
            SdkGlobals.settings = settings;
            // getString throws on a missing gameid, partner, refer or webUrl, and the catch turns
            // that into code -2; customer uses optJSONArray, so a missing list only yields no
            // items.
            appConfig = new SQAppConfig(settings.getString("gameid"), settings.getString("partner"), settings.getString("refer"));
            UrlConfig.init(settings.getString("webUrl"));
            CustomerFloatManager.getInstance().init(settings.optJSONArray("customer"));
        } catch (Exception e) {
            LogUtil.e("读取SDK配置失败: " + e);
            listener.onFailture(-2, "读取SDK配置失败");
            return;
        }
        // Built only after every setting is read; each successful init adds another button over
        // the activity.
        floatView = new FloatViewManager(activity);
        listener.onSuccess(new Bundle());
    }

    /**
     * ChangeAccountLoginListener forwards the float menu's account switches to this field, so it
     * must be set before that menu item is used.
     */
    public void setSwitchAccountListener(SQResultListener listener) {
        SdkGlobals.changeAccountListener = listener;
    }

    /**
     * The form opens on the activity stored by init, not the one passed here, so init must run
     * first.
     */
    public void login(Activity activity, SQResultListener listener) {
        BelvaZo.getInstance().showLoginView(listener);
    }

    public void changeAccount(Activity activity, SQResultListener listener) {
        BelvaZo.getInstance().showLoginView(listener);
    }

    /** Asks first; a confirmed logout signs the SDK out. */
    public void logout(Activity activity, SQResultListener listener) {
        confirm(activity, "确定要登出当前账号吗？", true, listener);
    }

    /**
     * Only confirms; it neither signs out nor ends the activity, and leaves that to the listener's
     * onSuccess.
     */
    public void showExitDailog(Activity activity, SQResultListener listener) {
        confirm(activity, "确定要退出游戏吗？", false, listener);
    }

    /**
     * The positive button signs out before onSuccess, so the listener already sees the SDK signed
     * out; closing the dialog any other way calls neither method.
     */
    private void confirm(Activity activity, String message, boolean signOut, SQResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (signOut) {
                        BelvaZo.getInstance().logout();
                    }
                    listener.onSuccess(new Bundle());
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onFailture(-1, "取消"))
                .show();
    }

    public SQAppConfig getAppConfig() {
        return appConfig;
    }

    /** Sends the order with the signed-in account to billing; before login it fails with the login tip. */
    public void pay(Activity activity, String orderId, String productName, String coinName, String serverId, String serverName,
                    String extend, String roleId, String roleName, int roleLevel, float money, int ratio, SQResultListener listener) {
        // The tip text is looked up by resource name at call time, and no order is sent.
        if (!BelvaZo.isSQLoginSuccess) {
            listener.onFailture(-1, activity.getString(Util.getIdByName("fg_login_tip", "string", activity)));
            return;
        }
        Bundle order = new Bundle();
        order.putString("orderId", orderId);
        order.putString("productName", productName);
        order.putString("coinName", coinName);
        order.putString("serverId", serverId);
        order.putString("serverName", serverName);
        order.putString("extend", extend);
        order.putString("roleId", roleId);
        order.putString("roleName", roleName);
        order.putInt("roleLevel", roleLevel);
        order.putFloat("money", money);
        order.putInt("ratio", ratio);
        // The account is set and cleared together with the flag in BelvaZo, so after the check
        // above it is non-null.
        order.putString("userid", BelvaZo.getInstance().getAccount().getString("userid"));
        BillingService.pay(order, listener);
    }

    public void submitRoleInfo(HashMap<String, String> roleInfo) {
        DataReportService.report("roleInfo", roleInfo);
    }

    public void submitStatisticsInfo(String type, String data) {
        DataReportService.report(type, data);
    }

    public void onResume() {
        if (floatView != null) {
            floatView.setVisible(true);
        }
    }

    public void onPause() {
        if (floatView != null) {
            floatView.setVisible(false);
        }
    }

    public void onStop() {
        LogUtil.i("onStop");
    }

    public void onDestroy() {
        if (floatView != null) {
            floatView.remove();
            floatView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent " + intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult " + requestCode);
    }
}
