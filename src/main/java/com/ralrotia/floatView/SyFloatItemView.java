/*
 * A TextView that paints a red circle over its text in onDraw while redDotVisible is set.
 * setRedDotVisible invalidates the view so that the change shows on the next draw.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An item of the float menu: its word, with a red dot in its corner while it has news.
 */
public class SyFloatItemView extends TextView {

    private final Paint redDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only this view's flag; the stored dot state is kept by FloatMenuConfig.
     */
    private boolean redDotVisible;

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public SyFloatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        redDotPaint.setColor(Color.RED);
    }

    /**
     * Hides the item when the settings say so. It never shows an item again, so an item that the
     * less-function switch hid stays hidden.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            setVisibility(GONE);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setRedDotVisible(boolean visible) {
        redDotVisible = visible;
        invalidate();
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redDotVisible) {
            // A 3 dp radius: at density 2 that is 6 px, with the centre 12 px in from the right
            // and 12 px down, so the dot touches neither edge.
            float radius = getResources().getDisplayMetrics().density * 3;
            canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, redDotPaint);
        }
    }
}
