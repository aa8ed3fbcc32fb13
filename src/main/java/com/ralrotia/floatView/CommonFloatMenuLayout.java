/*
 * Builds the floating menu's row of items, shows or hides each one from FloatMenuConfig flags, and
 * routes clicks once the user is logged in. The constructor inflates the layout and runs
 * initViews, which wires every item to this click handler and then calls updateVisibility to apply
 * visibility, red dots and the stored all-cleared flag. onClick checks checkLogin before handling
 * any item. It then clears the tapped item's red dot and records the click in FloatMenuConfig, and
 * opens a web page, starts the account switch or starts a screenshot. Layout and view ids are
 * found by resource name at runtime, so renaming a resource breaks the lookup.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvazo.data.track.TrackEvent;
import com.belvazo.data.track.TrackManager;
import com.ralrotia.core.BelvaZo;
import com.ralrotia.core.SdkGlobals;
import com.ralrotia.core.UrlConfig;
import com.ralrotia.utils.AppUtils;
import com.ralrotia.utils.LogUtil;
import com.ralrotia.utils.Util;
import com.ralrotia.utils.ViewController;
import com.ralrotia.views.ScreenshotView;

/**
 * 全局弹窗
 * 主要用于显示用户/礼包/论坛/攻略/帮助/切换账号的弹窗
 */
public class CommonFloatMenuLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Menu items found in the inflated layout; each is also the click source that onClick compares
     * by identity.
     */
    private SyFloatItemView userItem;
    private SyFloatItemView lbItem;
    private SyFloatItemView bbsItem;
    private SyFloatItemView glItem;
    private SyFloatItemView serviceItem;
    private SyFloatItemView changeItem;
    private SyFloatItemView screenshotItem;
    Context context;
    /**
     * Created only when the screenshot item is configured, so it stays null otherwise.
     */
    ScreenshotHandler screenshotHandler;

    public CommonFloatMenuLayout(Context context) {
        this(context, null);
    }

    public CommonFloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFloatMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // Inflates with attach set to true, so the items become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(Util.getIdByName("sy37_common_float_menu", "layout", context), this, true);
        userItem = findViewById(Util.getIdByName("pop_user_layout", "id", context));
        lbItem = findViewById(Util.getIdByName("pop_lb_layout", "id", context));
        bbsItem = findViewById(Util.getIdByName("pop_bbs_layout", "id", context));
        glItem = findViewById(Util.getIdByName("pop_gl_layout", "id", context));
        serviceItem = findViewById(Util.getIdByName("pop_service_layout", "id", context));
        changeItem = findViewById(Util.getIdByName("pop_change_layout", "id", context));
        screenshotItem = findViewById(Util.getIdByName("pop_screenshot_layout", "id", context));

        userItem.setOnClickListener(this);
        lbItem.setOnClickListener(this);
        bbsItem.setOnClickListener(this);
        glItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        changeItem.setOnClickListener(this);
        screenshotItem.setOnClickListener(this);

        // Runs last, after every listener is set, and only here at construction, so the menu
        // reflects the configuration as it was when the layout was built.
        updateVisibility();
    }

    private void updateVisibility() {

        // 设置是否隐藏没有功能的view
        if (Util.getIsLessFunctionSDK(context)) {
            // In the reduced-function SDK these four items are set GONE first, before the
            // config-driven setVisible calls below.
            bbsItem.setVisibility(GONE);
            glItem.setVisibility(GONE);
            lbItem.setVisibility(GONE);
            serviceItem.setVisibility(GONE);
        }

        userItem.setVisible(FloatMenuConfig.isShowUser(context));
        lbItem.setVisible(FloatMenuConfig.isShowGift(context));
        bbsItem.setVisible(FloatMenuConfig.isShowBbs(context));
        glItem.setVisible(FloatMenuConfig.isShowStrategy(context));
        serviceItem.setVisible(FloatMenuConfig.isShowService(context));
        changeItem.setVisible(FloatMenuConfig.isShowChangeAccount(context));
        screenshotItem.setVisible(FloatMenuConfig.isShowScreenshot(context));

        // 小红点
        userItem.setRedDotVisible(FloatMenuConfig.isUserRedDot(context));
        lbItem.setRedDotVisible(FloatMenuConfig.isGiftRedDot(context));
        bbsItem.setRedDotVisible(FloatMenuConfig.isBbsRedDot(context));
        glItem.setRedDotVisible(FloatMenuConfig.isStrategyRedDot(context));
        serviceItem.setRedDotVisible(FloatMenuConfig.isServiceRedDot(context));

        // The stored all-cleared flag is true only when none of the five items that carry red dots
        // shows one; the change-account and screenshot items never get a dot, so they are not
        // checked.
        if (!userItem.isRedDotVisible() && !lbItem.isRedDotVisible() && !bbsItem.isRedDotVisible() && !glItem.isRedDotVisible() && !serviceItem.isRedDotVisible()) {
            FloatMenuConfig.setAllRedDotsCleared(context, true);
        } else {
            FloatMenuConfig.setAllRedDotsCleared(context, false);
        }

        // If all seven items are hidden, the whole menu is removed from layout; one visible item
        // is enough to show it.
        if (!userItem.isVisible() && !lbItem.isVisible() && !bbsItem.isVisible() && !glItem.isVisible() && !serviceItem.isVisible() && !changeItem.isVisible() && !screenshotItem.isVisible()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // The handler is built on the thread that constructs this layout, and it uses that
        // thread's Looper.
        if (FloatMenuConfig.isShowScreenshot(context)) {
            LogUtil.i("有配置截屏功能，初始化handler");
            screenshotHandler = new ScreenshotHandler();
        }
    }

    @Override
    public void onClick(View v) {
        // Every item, including change account and screenshot, is ignored until login has
        // succeeded; checkLogin shows the tip toast in that case.
        if (!checkLogin()) {
            return;
        }

        if (v == userItem) {
            // Only the account, strategy, help and change-account clicks are tracked; gift, forum
            // and screenshot clicks are not.
            TrackManager.getInstance().trackAction(TrackEvent.CLICK_FLOAT_VIEW_ACCOUNT, true);
            //点击账户按钮
            FloatMenuConfig.setUserRedDot(context, false);
            // Each web item clears its own red dot and records the click before opening its URL,
            // so the dot stays off the next time updateVisibility reads the flags.
            FloatMenuConfig.setUserClicked(context, true);
            LogUtil.e("点击了洋葱头账户");
            AppUtils.toSQWebUrl(context, UrlConfig.accountUrl, "帐户");
        } else if (v == lbItem) {
            //点击礼包按钮
            FloatMenuConfig.setGiftRedDot(context, false);
            FloatMenuConfig.setGiftClicked(context, true);
            AppUtils.toSQWebUrl(getContext(), UrlConfig.giftUrl, "礼包");
        } else if (v == bbsItem) {
            //点击论坛按钮
            FloatMenuConfig.setBbsRedDot(context, false);
            FloatMenuConfig.setBbsClicked(context, true);
            AppUtils.toSQWebUrl(getContext(), UrlConfig.bbsUrl, "论坛");
        } else if (v == glItem) {
            // 点击攻略：直接打开攻略页面
            TrackManager.getInstance().trackAction(TrackEvent.CLICK_FLOAT_VIEW_GONG_LUE, true);
            //点击攻略按钮
            FloatMenuConfig.setStrategyRedDot(context, false);
            FloatMenuConfig.setStrategyClicked(context, true);
            AppUtils.toSQWebUrl(getContext(), UrlConfig.strategyUrl, "攻略");
        } else if (v == serviceItem) {
            TrackManager.getInstance().trackAction(TrackEvent.CLICK_FLOAT_VIEW_HELP, true);
            //点击客服帮助按钮
            FloatMenuConfig.setServiceRedDot(context, false);
            FloatMenuConfig.setServiceClicked(context, true);
            AppUtils.toSQWebUrl(getContext(), UrlConfig.helpUrl, "帮助");
        } else if (v == changeItem) {
            // 切换账号按钮
            TrackManager.getInstance().trackAction(TrackEvent.CLICK_FLOAT_VIEW_CHANGE_ACCOUNT, true);
            // Without a registered listener the switch cannot be reported, so a toast is shown and
            // nothing else happens.
            if (SdkGlobals.changeAccountListener == null) {
                ViewController.showToast(context, "切换账号监听为空，无法切法切换账号");
                return;
            }
            // When the skip flag is set, the game is told of success at once with an empty Bundle
            // and no login view is shown; otherwise the login view is shown and
            // ChangeAccountLoginListener receives its result.
            if(Util.isSkipSQChangeAccountLogin(context)){
                SdkGlobals.changeAccountListener.onSuccess(new Bundle());
            }else {
                BelvaZo.getInstance().showLoginView(new ChangeAccountLoginListener(this));
            }
        } else if (v == screenshotItem) {
            // The screenshot work runs on a ScreenshotThread only when the game has registered a
            // screenshot listener; otherwise a toast says the feature is missing.
            if (SdkGlobals.screenshotListener != null) {
                ViewController.showToast(context, "点击截图测试");
                new ScreenshotThread(this).start();
            } else {
                ViewController.showToast(context, "游戏未接入截图功能！");
            }
        }
    }


    /**
     * Reads the static login flag; when it is false, it shows the string resource fg_login_tip as
     * a toast and returns false so onClick stops.
     */
    private boolean checkLogin() {
        if (BelvaZo.isSQLoginSuccess) {
            return true;
        }

        ViewController.showToast(context, context.getString(Util.getIdByName("fg_login_tip", "string", context)));
        return false;
    }

    /**
     * Shows a ScreenshotView built from the Bitmap carried in msg.obj, using the global SDK
     * context rather than this layout's context. A message whose obj is not a Bitmap would throw
     * ClassCastException. The private constructor means only code inside CommonFloatMenuLayout can
     * create it.
     */
    static class ScreenshotHandler extends Handler{
        private ScreenshotHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("ScreenshotTest","开始截屏显示");
            new ScreenshotView(SdkGlobals.context, (Bitmap) msg.obj).show();
        }
    }
}
