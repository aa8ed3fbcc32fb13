/*
 * Starts the page load before the dialog shows. The WebView is the dialog's whole content, and the
 * close button only dismisses it.
 */
package com.ralrotia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

public class AppUtils {

    /**
     * Opens the SDK's web page: the address in a WebView, under the title.
     */
    public static void toSQWebUrl(Context context, String url, String title) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(webView)
                .setNegativeButton("关闭", null)
                .show();
    }
}
