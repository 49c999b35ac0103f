package com.andexert.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import drasalio.lx.pro.R;

/**
 * Stand-in for the ripple library's RippleView, which lollipin's keyboard buttons inflate (the
 * library is not served here): a touch draws a growing circle for rv_rippleDuration
 * milliseconds, then tells the listener that the ripple ended.
 */
public class RippleView extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int duration;
    private final boolean centered;
    private RippleAnimationListener listener;
    private long startTime = -1;
    private float touchX, touchY;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        duration = a.getInteger(R.styleable.RippleView_rv_rippleDuration, 400);
        centered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
        paint.setColor(a.getColor(R.styleable.RippleView_rv_color, Color.WHITE));
        // Alpha is fixed at 90 here; the library's RippleView reads it from rv_alpha, with 90 as
        // the default.
        paint.setAlpha(90);
        a.recycle();
        setWillNotDraw(false);
    }

    public void setRippleAnimationListener(RippleAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && startTime < 0) {
            touchX = centered ? getWidth() / 2f : event.getX();
            touchY = centered ? getHeight() / 2f : event.getY();
            startTime = SystemClock.uptimeMillis();
            invalidate();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTime = -1;
                    invalidate();
                    if (listener != null) {
                        listener.onRippleAnimationEnd();
                    }
                }
            }, duration);
        }
        // Never calls super.onTouchEvent, so a tap here never reaches click listeners set on this
        // view; the library's RippleView returns super.onTouchEvent.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTime >= 0) {
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
            canvas.drawCircle(touchX, touchY, Math.max(getWidth(), getHeight()) * progress, paint);
            postInvalidateOnAnimation();
        }
    }
}
