/*
 * On each frame it takes the animated int as the new left edge, keeps right at left plus
 * viewWidth, and sets fresh margins with the unchanged top.
 */
package com.ralrotia.floatView;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Moves the float button along the snap to its edge.
 */
public class DragAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DragViewLayout view;

    public DragAnimUpdateListener(DragViewLayout view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; a float animator would fail this cast.
        view.left = (int) animation.getAnimatedValue();
        view.right = view.left + view.viewWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.viewWidth, view.viewHeight);
        params.setMargins(view.left, view.top, 0, 0);
        view.setLayoutParams(params);
    }
}
