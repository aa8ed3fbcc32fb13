/*
 * Sets the left margin at the edge position minus half the width. For a button 100 wide on a 1080
 * screen at the right edge, that is 1080 - 50 = 1030, so half the button lies past the edge.
 */
package com.ralrotia.floatView;

import android.widget.RelativeLayout;

/**
 * Tucks the float button half behind the edge it stands at.
 */
public class HideRunnable implements Runnable {

    private final DragViewLayout view;

    public HideRunnable(DragViewLayout view) {
        this.view = view;
    }

    @Override
    public void run() {
        int left = view.atLeftEdge ? view.minWidth - view.viewWidth / 2 : view.screenWidth - view.viewWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.viewWidth, view.viewHeight);
        params.setMargins(left, view.getTop(), 0, 0);
        view.setLayoutParams(params);
    }
}
