/*
 * Lets the user drag this layout around the screen and snaps it to the nearer side edge on
 * release. dispatchTouchEvent moves the view by rewriting its RelativeLayout margins on each move,
 * clamped between the cutout offsets and the screen size. On release it calls animateToEdge, whose
 * listeners carry out the move. The view's own size is captured once in onLayout, and a delayed
 * hideRunnable is posted after inflation and cancelled on each touch down. The constructor casts
 * the context to Activity, so it must be an Activity.
 */
package com.ralrotia.floatView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.ralrotia.utils.CutoutUtil;

public class DragViewLayout extends RelativeLayout {
    /**
     * Captured on the first onLayout and zero until then, so any clamping before the first layout
     * treats the view as zero-sized.
     */
    int viewWidth;
    int viewHeight;
    int screenWidth;
    int screenHeight;
    /**
     * Cutout or status-bar offset: it applies on the left side in landscape and at the top in
     * portrait.
     */
    int minWidth;
    int minHeight;

    int touchX;
    int touchY;
    int left;
    int right;
    int top;
    int bottom;

    /**
     * Which side the view last hit or snapped to; resetPosition reads it.
     */
    boolean atLeftEdge = true;
    boolean isDragging = false;
    boolean isAnimating = false;
    int touchSlop = 0;
    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Example: in landscape with a 60 px cutout, minWidth is 60, so the left snap target
        // becomes 60 instead of 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            minWidth = CutoutUtil.calCutStatusHeight((Activity) context);
            minHeight = 0;
        } else {
            minWidth = 0;
            minHeight = CutoutUtil.calCutStatusHeight((Activity) context);
        }
    }

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scheduleHide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch cancels the pending hideRunnable; nothing in this method posts it again.
                removeCallbacks(hideRunnable);
                left = getLeft();
                right = getRight();
                top = getTop();
                bottom = getBottom();
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift coordinates measured relative to the view.
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - touchX;
                // touchX and touchY are reset at the end of each move, so dx and dy are the change
                // since the previous event, and the slop test applies to that single step.
                int dy = (int) event.getRawY() - touchY;

                // Only horizontal movement beyond the touch slop counts as dragging; the first such
                // move starts the drag.
                if (Math.abs(dx) > touchSlop) {
                    if (!isDragging && null != dragCallBack) {
                        dragCallBack.onDragStart();
                    }
                    isDragging = true;
                }

                left += dx;
                right += dx;
                top += dy;
                bottom += dy;

                // Example with screenWidth 1080 and viewWidth 120: a left of 1000 gives a right of
                // 1120, so the right clamp below sets right to 1080 and left to 960.
                if (left < minWidth) {
                    left = minWidth;
                    atLeftEdge = true;
                    right = minWidth + viewWidth;
                }

                if (right >= screenWidth) {
                    atLeftEdge = false;
                    right = screenWidth;
                    left = screenWidth - viewWidth;
                }

                if (top < minHeight) {
                    top = minHeight;
                    bottom = minHeight + getHeight();
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = screenHeight - viewHeight;
                }

                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();

                // The position is applied as top-left margins, so the parent must be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                layoutParams.setMargins(left, top, 0, 0);
                this.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // 拖动过或未贴边时吸附到最近的一侧
                if (isDragging || !isNearEdge()) {
                    animateToEdge();
                    isDragging = false;
                }
                break;
        }

        // The event is still passed on, so clicks on the child items keep working.
        return super.dispatchTouchEvent(event);
    }

    private void animateToEdge() {
        isAnimating = true;
        ValueAnimator valueAnimator;
        // Example: with screenWidth 1080 and a 120 px view, left 400 snaps to minWidth and left
        // 600 snaps to 960; the move takes 100 ms.
        if (left < screenWidth / 2) {
            atLeftEdge = true;
            valueAnimator = ValueAnimator.ofInt(left, minWidth);
        } else {
            atLeftEdge = false;
            valueAnimator = ValueAnimator.ofInt(left, screenWidth - viewWidth);
        }

        valueAnimator.setDuration(100L);
        valueAnimator.addUpdateListener(new DragAnimUpdateListener(this));
        valueAnimator.addListener(new DragAnimEndListener(this));
        valueAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first non-zero width is stored, so later size changes are not tracked.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    OnDragCallBack dragCallBack;

    public void setOnDragCallBack(OnDragCallBack callBack) {
        dragCallBack = callBack;
    }

    public interface OnDragCallBack {
        void onDragStart();

        void onDragEnd();
    }

    /**
     * Returns false when the view sits more than the touch slop away from its nearer edge.
     * Example: with touchSlop 24 and minWidth 0, a left of 30 is off the left edge, so the view
     * will snap. A left exactly equal to screenWidth / 2 fails both tests and counts as near an
     * edge.
     */
    private boolean isNearEdge() {
        if (left < screenWidth / 2 && left > touchSlop + minWidth) {
            return false;
        }

        if (left > screenWidth / 2 && right < screenWidth - touchSlop) {
            return false;
        }

        return true;
    }

    /**
     * Places the view on the remembered side without animation and keeps its current top.
     */
    public void resetPosition() {
        if (atLeftEdge) {
            RelativeLayout.LayoutParams reset = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            reset.setMargins(minWidth, this.getTop(), viewWidth + minWidth, 0);
            setLayoutParams(reset);
        } else {
            RelativeLayout.LayoutParams reset = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            reset.setMargins(screenWidth - viewWidth, this.getTop(), screenWidth, 0);
            setLayoutParams(reset);
        }
    }

    /**
     * Posts hideRunnable to run 3000 ms later on this view's message queue.
     */
    public void scheduleHide() {
        postDelayed(hideRunnable, 3000);
    }

    private Runnable hideRunnable = new HideRunnable(this);

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }
}
