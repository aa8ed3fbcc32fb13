/*
 * Shares DragViewLayout's fields with FloatViewManager: onClick returns early while isAnimating is
 * true, which is why the flag must be cleared here.
 */
package com.ralrotia.floatView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the snap: the float button can be tapped again and hides after its delay.
 */
public class DragAnimEndListener extends AnimatorListenerAdapter {

    private final DragViewLayout view;

    public DragAnimEndListener(DragViewLayout view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimating = false;
        view.scheduleHide();
    }
}
