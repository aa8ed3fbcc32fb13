/*
 * A plain Dialog whose only content is an ImageView holding the given bitmap. The caller must call
 * show.
 */
package com.ralrotia.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the game's screenshot in a dialog.
 */
public class ScreenshotView extends Dialog {

    public ScreenshotView(Context context, Bitmap bitmap) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);
    }
}
