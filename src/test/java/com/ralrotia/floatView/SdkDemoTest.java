/*
 * Robolectric tests that start MainActivity as the app does, then drive the demo by clicking views
 * looked up by their id names and by answering whichever AlertDialog was shown last, reading
 * results from toasts, views and the stub services. Each click or dialog answer is followed by
 * idling the main looper, so toasts, dialogs and listener callbacks exist before any assert reads
 * them. BillingService.orders and DataReportService.reports are static lists that keep entries
 * from earlier tests, so tests read them relative to their size or by the last entry. The static
 * login flag is reset before each launch so that one test's sign-in does not carry into the next.
 */
package com.ralrotia.floatView;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.belvazo.main.MainActivity;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.stub.*;
import com.ralrotia.bean.CustomerFloatConfig;
import com.ralrotia.core.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;

/** The demo's features, run through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SdkDemoTest {

    /**
     * Kept so the lifecycle tests can pause, resume, stop and destroy the same activity that the
     * other helpers inspect.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Building a new activity does not reset a static flag, so without this a test that signed
        // in would leave every later test signed in.
        BelvaZo.isSQLoginSuccess = false;
        // setup() takes the activity through create, start and resume, so the init toast and the
        // float button already exist when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The id is resolved from its name at run time, and the generic return type lets callers
     * assign the view without a cast. A view that is not in the hierarchy gives null, which the
     * lifecycle and drag tests assert on.
     */
    private <T extends View> T view(String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private void click(String idName) {
        view(idName).performClick();
        // Runs everything the click posted to the main looper, such as toasts, dialogs and
        // listener callbacks, before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * SignInService makes the form's view a bare EditText, so the cast holds. The name is trimmed
     * before it is checked, so " " counts as empty.
     */
    private void signIn(String button, String name) {
        click(button);
        ((EditText) dialog().getView()).setText(name);
        answer(BUTTON_POSITIVE);
    }

    /**
     * SimpleEntry prints as key=value, which is why reports are compared as strings such as
     * "consume=特定数据格式".
     */
    private String lastReport() {
        return DataReportService.reports.get(DataReportService.reports.size() - 1).toString();
    }

    /**
     * Presses 10 px inside the view's left edge at y 40, moves it by dx and releases it. The 200
     * ms idle lets work delayed after the release, such as the snap to a side, run first.
     */
    private DragViewLayout drag(int dx) {
        DragViewLayout dragView = view("sq_float_drag_view");
        float x = dragView.getLeft() + 10;
        dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 40, 0));
        dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, 40, 0));
        dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, 40, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return dragView;
    }

    @Test
    public void initShowsTheDemoAndTheFloatButtonAndRefusesAnEmptyKey() {
        assertEquals("初始化完成", getTextOfLatestToast());
        assertEquals("获取配置", ((TextView) view("fg_name")).getText().toString());
        assertTrue(view("sq_float_button").isShown());
        Answer answer = new Answer();
        // The result is read straight after the call with no idle, so an empty key has to be
        // refused synchronously.
        BelvaZoCore.getInstance().init(activity, "", answer);
        assertEquals("appkey不能为空", answer.result);
    }

    @Test
    public void loginRefusesAnEmptyNameAndChangeAccountAnswersTheNewOne() {
        // SignInService trims the name, so " " becomes empty and fails with "请输入账号" without
        // changing the login flag.
        signIn("ll_qr_container", " ");
        assertEquals("请输入账号", getTextOfLatestToast());
        assertFalse(BelvaZo.isSQLoginSuccess);
        signIn("ll_qr_container", "alice");
        // The toast is passed as the assert message so a mismatch shows the actual text. The
        // userid is only matched as digits because the stub numbers names from 100001 in the order
        // they first appear.
        assertTrue(getTextOfLatestToast(), getTextOfLatestToast().matches("登陆成功:\n token:\\S+\n userid:\\d+\n username:alice\n gid:1000001\n pid:1"));
        signIn("btn_changeAccount", "bob");
        assertTrue(getTextOfLatestToast().startsWith("主动切换账号成功"));
        assertEquals("bob", BelvaZo.getInstance().getAccount().getString("username"));
    }

    @Test
    public void appConfigShowsTheSettings() {
        click("fg_name");
        assertEquals("gid:1000001 \npid:1\nrefer:belvazo_demo", getTextOfLatestToast());
    }

    @Test
    public void payNeedsLoginThenSendsTheOrderAndShowsUnpaid() {
        // Earlier tests may already have added orders to the shared list, so the new order is read
        // at the size taken here.
        int orders = BillingService.orders.size();
        click("name");
        assertEquals("请先登录", getTextOfLatestToast());
        signIn("ll_qr_container", "alice");
        click("name");
        // The first click was refused before login and added no order, so this index holds the
        // order from the second click.
        Bundle order = BillingService.orders.get(orders);
        assertEquals(BelvaZo.getInstance().getAccount().getString("userid"), order.getString("userid"));
        assertEquals("路人甲", order.getString("roleName"));
        // The stub answers unpaid by default with "订单" + orderId + "未支付", so this toast shows that
        // the order's orderId was 2011213.
        assertEquals("订单2011213未支付", getTextOfLatestToast());
    }

    @Test
    public void roleInfoAndStatisticsReachTheDataReport() {
        click("share_wx");
        // Map.toString gives "{k=v, k=v}": eight entries, each with a value starting with "your"
        // and separated by ", ".
        assertTrue(lastReport().matches("roleInfo=\\{(\\w+=your\\w+(, )?){8}}"));
        click("share_wx_circle");
        assertEquals("consume=特定数据格式", lastReport());
    }

    @Test
    public void logoutAndExitAskFirst() {
        signIn("ll_qr_container", "alice");
        click("ll_wallet_container");
        answer(BUTTON_NEGATIVE);
        assertTrue(getTextOfLatestToast().startsWith("取消登出"));
        Answer answer = new Answer();
        // The logout is called directly, then confirmed. Success must both report "success" and
        // clear the static login flag.
        BelvaZoCore.getInstance().logout(activity, answer);
        answer(BUTTON_POSITIVE);
        assertEquals("success", answer.result);
        assertFalse(BelvaZo.isSQLoginSuccess);
        // Back opens an exit dialog. Cancelling keeps the activity and confirming finishes it.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        answer(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        answer(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatButtonFollowsTheLifecycle() {
        // The menu is opened first, so the assert after pause shows that pausing removes an open
        // menu as well as hiding the button.
        click("sq_float_button");
        controller.pause();
        assertFalse(view("sq_float_button").isShown());
        assertNull(view("pop_user_layout"));
        controller.resume();
        assertTrue(view("sq_float_button").isShown());
        controller.pause().stop().destroy();
        assertNull(view("sq_float_button"));
    }

    @Test
    public void dragClampsSnapsToTheNearerSideHidesAndClosesTheMenu() {
        // A drag of 500 px to the left is clamped to getMinWidth(). The next drag ends with the
        // view still on the left half, so it returns to the left edge.
        DragViewLayout dragView = drag(-500);
        assertEquals(dragView.getMinWidth(), dragView.getLeft());
        drag(dragView.screenWidth / 2 - dragView.viewWidth);
        assertEquals(dragView.getMinWidth(), dragView.getLeft());
        // Crossing the middle snaps the view to the right edge. With a 1080 px screen and a 100 px
        // view that is 980, and after 3 s idle half the view hides at 1030.
        drag(dragView.screenWidth / 2 + 1);
        int rightEdge = dragView.screenWidth - dragView.viewWidth;
        assertEquals(rightEdge, dragView.getLeft());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(rightEdge + dragView.viewWidth / 2, dragView.getLeft());
        // A click brings the half-hidden button back to 980 and opens the menu. Any later drag
        // closes the menu.
        click("sq_float_button");
        assertEquals(rightEdge, dragView.getLeft());
        assertTrue(view("pop_user_layout").isShown());
        drag(-30);
        assertNull(view("pop_user_layout"));
    }

    @Test
    public void menuItemsNeedLoginOpenTheirPageAndClearTheirDot() {
        click("sq_float_button");
        click("pop_user_layout");
        assertEquals("请先登录", getTextOfLatestToast());
        signIn("ll_qr_container", "alice");
        // The user item's red dot is visible once the user is signed in.
        assertTrue(((SyFloatItemView) view("pop_user_layout")).isRedDotVisible());
        click("pop_user_layout");
        assertEquals("帐户", dialog().getTitle());
        assertEquals(UrlConfig.accountUrl, shadowOf((WebView) dialog().getView()).getLastLoadedUrl());
        assertEquals("CLICK_FLOAT_VIEW_ACCOUNT=true", lastReport());
        // Closing and reopening rebuilds the menu, which shows that the dot cleared by the earlier
        // click stays cleared.
        click("sq_float_button");
        click("sq_float_button");
        assertFalse(((SyFloatItemView) view("pop_user_layout")).isRedDotVisible());
        for (String item : new String[]{"pop_lb_layout", "pop_bbs_layout", "pop_gl_layout", "pop_service_layout"}) {
            click(item);
        }
        // The flag is asserted after building a fresh layout, once every item has been clicked.
        new CommonFloatMenuLayout(activity);
        assertTrue(activity.getSharedPreferences("sy37_float_menu", 0).getBoolean("allRedDotsCleared", false));
    }

    @Test
    public void lessFunctionAndShowFlagsHideItems() throws Exception {
        SdkGlobals.settings.put("lessFunction", true);
        click("sq_float_button");
        assertFalse(((SyFloatItemView) view("pop_bbs_layout")).isVisible());
        assertTrue(((SyFloatItemView) view("pop_user_layout")).isVisible());
        // With all seven floatMenu flags off, a newly built menu layout has nothing to show and is
        // GONE.
        for (String item : new String[]{"user", "gift", "bbs", "strategy", "service", "changeAccount", "screenshot"}) {
            SdkGlobals.settings.getJSONObject("floatMenu").put(item, false);
        }
        assertEquals(View.GONE, new CommonFloatMenuLayout(activity).getVisibility());
    }

    @Test
    public void floatChangeAccountReportsToTheSwitchListener() throws Exception {
        signIn("ll_qr_container", "alice");
        click("sq_float_button");
        signIn("pop_change_layout", "bob");
        assertTrue(getTextOfLatestToast().matches("悬浮窗切换账号成功:\n token:\\S+\n userid:\\d+\n username:bob[\\s\\S]*"));
        // With the login skipped, the switch listener still fires, but no new token is issued.
        SdkGlobals.settings.put("skipChangeAccountLogin", true);
        click("pop_change_layout");
        assertTrue(getTextOfLatestToast().contains("token:null"));
    }

    @Test
    public void screenshotShowsTheGamesBitmap() throws Exception {
        signIn("ll_qr_container", "alice");
        click("sq_float_button");
        SdkGlobals.screenshotListener = null;
        click("pop_screenshot_layout");
        assertEquals("游戏未接入截图功能！", getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        SdkGlobals.screenshotListener = () -> bitmap;
        click("pop_screenshot_layout");
        // A real-time wait comes before idling, so the dialog is expected from work that finishes
        // off the main looper and then posts back.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // assertSame checks that the dialog shows the very bitmap the listener returned.
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void customerItemsFillTheirButtonsInOrderAndOpen() {
        click("sq_float_button");
        assertEquals("联系电话", ((TextView) view("btn_customer_phone_no")).getText().toString());
        click("btn_customer_phone_no");
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Action and data are compared as one string so that a failure shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
        click("btn_customer_fix_tool");
        assertEquals("修复工具", dialog().getTitle());
        assertEquals("http://localhost:8080/repair", shadowOf((WebView) dialog().getView()).getLastLoadedUrl());
        // The list is given in the order qq, bindInfo, wx, but the expected text is 绑定 QQ 微信, so
        // the buttons follow the layout's own order rather than the list's.
        CustomerFloatManager.getInstance().configList = Arrays.asList(new CustomerFloatConfig("qq", "QQ", "u1"),
                new CustomerFloatConfig("bindInfo", "绑定", "u2"), new CustomerFloatConfig("wx", "微信", "u3"));
        ViewGroup root = (ViewGroup) new CustomerFloatMenuLayout(activity).getChildAt(0);
        String shown = "";
        for (int i = 0; i < root.getChildCount(); i++) {
            // Only visible children add their text. Each one adds a trailing space, which the
            // expected string keeps.
            shown += root.getChildAt(i).getVisibility() == View.VISIBLE ? ((TextView) root.getChildAt(i)).getText() + " " : "";
        }
        assertEquals("绑定 QQ 微信 ", shown);
    }

    /** Keeps the answer of an SDK call: "success" or the failure message. */
    private static class Answer implements SQResultListener {
        /**
         * Stays null until the SDK answers, so a null result means no callback arrived.
         */
        String result;

        @Override
        public void onSuccess(Bundle bundle) {
            result = "success";
        }

        @Override
        public void onFailture(int code, String message) {
            // The failure code is dropped, and only the message is kept for comparison.
            result = message;
        }
    }
}
