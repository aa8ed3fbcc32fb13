/*
 * Owns one inflated overlay added to the activity's content. Its children are the draggable button
 * and, while the menu is open, one menu panel. A tap toggles the panel, and a drag start or a hide
 * closes it. remove takes the whole overlay off. menu is the one piece of state that says whether
 * a panel is open.
 */
package com.ralrotia.floatView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrotia.utils.Util;

/**
 * Puts the SDK's float button over the game's activity, and opens the float menu beside it on a
 * tap, built fresh each time, and closes it on the next.
 */
public class FloatViewManager implements DragViewLayout.OnDragCallBack, View.OnClickListener {

    /**
     * Full-screen overlay whose children are the button and the menu panel.
     */
    private final ViewGroup root;
    private final DragViewLayout dragView;
    /**
     * The open panel, or null; only onClick sets it and only closeMenu clears it.
     */
    private View menu;

    public FloatViewManager(Activity activity) {
        // The layout and the ids below are found by resource name at runtime, so they must exist
        // in the app's resources.
        root = (ViewGroup) LayoutInflater.from(activity).inflate(Util.getIdByName("sy37_float_view", "layout", activity), null);
        dragView = root.findViewById(Util.getIdByName("sq_float_drag_view", "id", activity));
        dragView.setOnDragCallBack(this);
        dragView.findViewById(Util.getIdByName("sq_float_button", "id", activity)).setOnClickListener(this);
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Hiding also closes an open menu. */
    public void setVisible(boolean visible) {
        if (!visible) {
            closeMenu();
        }
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void remove() {
        ((ViewGroup) root.getParent()).removeView(root);
    }

    @Override
    public void onClick(View v) {
        // A release that snaps the button to its edge ends a drag, not a tap.
        if (dragView.isAnimating) {
            return;
        }
        dragView.resetPosition();
        if (menu != null) {
            closeMenu();
            dragView.scheduleHide();
            return;
        }
        Context context = root.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(new CommonFloatMenuLayout(context));
        panel.addView(new CustomerFloatMenuLayout(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At the left edge the panel's left margin is getMinWidth plus the button width. Otherwise
        // it aligns right with a margin of the button width. Its top matches the button's top.
        if (dragView.atLeftEdge) {
            params.leftMargin = dragView.getMinWidth() + dragView.viewWidth;
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = dragView.viewWidth;
        }
        params.topMargin = dragView.getTop();
        root.addView(panel, params);
        menu = panel;
    }

    /**
     * Does nothing when no panel is open, so hiding and drag starts can call it at any time.
     */
    private void closeMenu() {
        if (menu != null) {
            root.removeView(menu);
            menu = null;
        }
    }

    @Override
    public void onDragStart() {
        closeMenu();
    }

    @Override
    public void onDragEnd() {
    }
}
