/*
 * Turns horizontal touch movement into a value and draws the ticks around it. Drag deltas become
 * value changes through lineSpace; moveTo clamps the value, redraws and reports it, and
 * scrollToScale animates to a rounded target, reporting on the way and once at the end. A release
 * and computeScrollTo both end in scrollToScale, so a finished gesture settles on a tenth. onDraw
 * derives the visible ticks from currentScale and the view width.
 */
package com.lansaza.active.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.Locale;

/**
 * Horizontal scale ruler for picking a value in tenths from 0 to 500 (weights in kg or lb, girths
 * in cm or inch). The value under the centre line is currentScale. Dragging, flinging or
 * computeScrollTo moves the ruler, reports each value passed through onScrollResult and the value
 * it settles on through onEndResult, both as text with one decimal such as "65.3".
 */
public class RulerView extends View {
    /**
     * Upper clamp of the value; the lower one is 0.
     */
    private static final float MAX_SCALE = 500f;

    /**
     * Held unrounded during drags; writing it directly skips clamping and reports.
     */
    public float currentScale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Pixels between two tenths.
     */
    private final float lineSpace;
    /**
     * A release slower than this, in px/s, counts as no fling.
     */
    private final int minFlingVelocity;
    private OnChooseResulterListener onChooseResulterListener;
    private VelocityTracker velocityTracker;
    /**
     * A new animation, a touch down or setFirstScale cancels the running one, so at most one runs.
     */
    private ValueAnimator animator;
    /**
     * X of the previous event, so each move applies only the change since then.
     */
    private float lastX;

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Eight dp per tenth, so one whole unit spans 80 dp.
        lineSpace = 8 * density;
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener onChooseResulterListener) {
        this.onChooseResulterListener = onChooseResulterListener;
    }

    /**
     * Places the ruler on the value without reporting it.
     */
    public void setFirstScale(float firstScale) {
        if (animator != null) {
            animator.cancel();
        }
        currentScale = tenth(firstScale);
        invalidate();
    }

    /**
     * Scrolls the ruler to the value, reporting as a drag does.
     */
    public void computeScrollTo(float scale) {
        scrollToScale(tenth(scale), 300);
    }

    private static float tenth(float scale) {
        // Clamps to 0..500, then rounds to one decimal: 65.347 becomes 653.47, rounds to 653,
        // giving 65.3; -4 gives 0.
        return Math.round(Math.max(0f, Math.min(MAX_SCALE, scale)) * 10) / 10f;
    }

    private static String format(float scale) {
        // The English locale keeps the decimal point a dot in every system language.
        return String.format(Locale.ENGLISH, "%.1f", scale);
    }

    private void moveTo(float scale) {
        // Clamps without rounding, so drawing moves smoothly; only the reported text is rounded.
        currentScale = Math.max(0f, Math.min(MAX_SCALE, scale));
        invalidate();
        if (onChooseResulterListener != null) {
            onChooseResulterListener.onScrollResult(format(tenth(currentScale)));
        }
    }

    private void scrollToScale(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting at the current value lets the animation carry on from wherever a drag left off.
        animator = ValueAnimator.ofFloat(currentScale, target).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            moveTo((float) a.getAnimatedValue());
            // The end is reported after the last moveTo, when the fraction reaches 1; a cancelled
            // animation never gets there, so it reports no end.
            if (a.getAnimatedFraction() == 1f && onChooseResulterListener != null) {
                onChooseResulterListener.onEndResult(format(target));
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the value: a 40 px move at density 2 (lineSpace 16)
                // subtracts 40 / 16 / 10 = 0.25.
                moveTo(currentScale - (event.getX() - lastX) / lineSpace / 10f);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // A fling adds 0.3 s of travel at release speed: 2000 px/s with lineSpace 16 gives
                // 2000 * 0.3 / 16 / 10 = 3.75, subtracted like a drag.
                float flingScale = Math.abs(velocity) < minFlingVelocity ? 0 : velocity * 0.3f / lineSpace / 10f;
                // The tracker is released each gesture and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                // Even without a fling the value animates to the nearest tenth, which is what
                // triggers onEndResult.
                scrollToScale(tenth(currentScale - flingScale), 300);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
        // Tick indices, in tenths clamped to 0..5000, span half a width each side of centre: value
        // 65.3, centerX 360 and lineSpace 16 give 630 to 676.
        int first = (int) Math.max(0, Math.floor((currentScale - centerX / lineSpace / 10f) * 10));
        int last = (int) Math.min(MAX_SCALE * 10, Math.ceil((currentScale + centerX / lineSpace / 10f) * 10));
        paint.setColor(Color.GRAY);
        for (int i = first; i <= last; i++) {
            // A tick sits at its distance in tenths from the current value, times lineSpace, from
            // the centre.
            float x = centerX + (i - currentScale * 10) * lineSpace;
            // Whole units get the tallest tick (40% of the height), halves 30%, other tenths 20%.
            float lineHeight = i % 10 == 0 ? height * 0.4f : (i % 5 == 0 ? height * 0.3f : height * 0.2f);
            canvas.drawLine(x, 0, x, lineHeight, paint);
            if (i % 10 == 0) {
                // Only whole units are labelled, just below the tallest ticks.
                canvas.drawText(String.valueOf(i / 10), x, height * 0.4f + 16 * density, paint);
            }
        }
        paint.setColor(Color.parseColor("#009ADE"));
        paint.setStrokeWidth(3 * density);
        // The centre marker is drawn last so it lies over the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.5f, paint);
    }
}
