/*
 * Drives the app under Robolectric with native graphics. run sets up the activity, then handles
 * each comma-separated entry of the taps property in turn. Each tap ends with 300 ms of looper
 * time. show then reports new toasts and dialogs, started activities and the float button's place,
 * and writes a PNG of the top window. toastsSeen and dialogsSeen make each toast and dialog print
 * only once across calls.
 */
package com.belvazo.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the demo as a phone would and does the taps of -Dtaps=... in order, printing what shows
 * after each and saving the top window to target/screen.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private Activity activity;
    /**
     * Shown-toast count at the last print, compared with ShadowToast's running count.
     */
    private int toastsSeen;
    /**
     * Index of the next entry in Robolectric's shown-dialog list that has not been printed.
     */
    private int dialogsSeen;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows what a tap left on the screen when the demo ends its process (logout).
        Runtime.getRuntime().addShutdownHook(new Thread(this::printToast));
        System.out.println("== start");
        show();
        // An unset property or an empty entry such as the middle of a,,b gives an empty token,
        // which the check skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("== " + tap);
                tap(tap);
                show();
            }
        }
    }

    private void tap(String tap) {
        // Tap forms are type:text for the top dialog's custom EditText, ok or cancel for its
        // buttons, back, wait:seconds, drag:pixels, or else a view id name to touch.
        Dialog dialog = topDialog();
        if (tap.startsWith("type:")) {
            ((EditText) shadowOf((AlertDialog) dialog).getView()).setText(tap.substring(5));
        } else if (tap.equals("ok") || tap.equals("cancel")) {
            ((AlertDialog) dialog).getButton(tap.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        } else if (tap.equals("back")) {
            // Back goes to the top dialog if one shows and to the activity otherwise; both are
            // Window.Callbacks.
            Window.Callback target = dialog != null ? dialog : activity;
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (tap.startsWith("wait:")) {
            // Seconds may be fractional: wait:1.5 idles the looper for 1500 ms, so delayed
            // main-thread posts run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(tap.substring(5)) * 1000)));
        } else if (tap.startsWith("drag:")) {
            // drag:-200 touches the float button and releases it 200 px to the left.
            touch(view("sq_float_drag_view"), Integer.parseInt(tap.substring(5)));
        } else {
            touch(view(tap), 0);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Touches the middle of the view, moves the finger dx pixels sideways and lets go. */
    private void touch(View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // All three events share one down time; with dx 0 the finger never moves, so a plain view
        // gets a click.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private int id(String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    private View view(String idName) {
        int id = id(idName);
        Dialog dialog = topDialog();
        // The top dialog is searched first, so an id that exists in both windows resolves to the
        // dialog's view.
        View view = dialog != null ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first, skipping dismissed dialogs.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void printToast() {
        // Only the newest text prints, so two toasts from one tap print as one line.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toastsSeen = ShadowToast.shownToastCount();
        }
    }

    private void show() throws Exception {
        printToast();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            String text = dialog.getClass().getSimpleName();
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
                text = "title " + alert.getTitle() + ", message " + alert.getMessage()
                        + (alert.getView() instanceof WebView ? ", web page " + shadowOf((WebView) alert.getView()).getLastLoadedUrl() : "");
            }
            System.out.println("dialog: " + text);
        }
        // getNextStartedActivity consumes the queue, so each started intent, such as the dialer,
        // prints once.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + intent.toUri(0));
        }
        if (activity.isFinishing()) {
            System.out.println("the activity finished");
        }
        View floatButton = activity.findViewById(id("sq_float_drag_view"));
        if (floatButton != null) {
            System.out.println("float button at x=" + floatButton.getLeft() + " y=" + floatButton.getTop() + (floatButton.isShown() ? "" : " (hidden)"));
        }
        Dialog dialog = topDialog();
        // Draws the top dialog's window if one shows, else the activity's, so the PNG shows what
        // is on top.
        View screen = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The window must already have a size, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
