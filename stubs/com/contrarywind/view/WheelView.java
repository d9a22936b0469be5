// Stand-in for contrarywind wheelview WheelView: shows the adapter's items around a centre line, scrolls by drag, fling or tap and reports the item it settles on.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private int currentItem;
    /** Scroll position in items: the item at this (fractional) index sits on the centre line. */
    private float scroll;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = 20 * density;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves to the item (kept within the adapter's items) without reporting it. */
    public void setCurrentItem(int currentItem) {
        if (animator != null) {
            animator.cancel();
        }
        this.currentItem = count() > 0 ? Math.max(0, Math.min(currentItem, count() - 1)) : currentItem;
        scroll = this.currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return Math.max(0, Math.min(currentItem, count() - 1));
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        // Any value is applied here, where the library ignores sizes that are not above zero.
        textSize = size * density;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // The multiplier is used as given here, while the library ignores zero and keeps other
        // values between 1.0 and 4.0.
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String text(int index) {
        return String.valueOf(adapter.getItem(index));
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(text(i)));
        }
        if (label != null) {
            width += paint.measureText(label) * 2;
        }
        setMeasuredDimension(resolveSize((int) (width + 16 * density), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Items are drawn as flat rows here, while the library's wheel draws them bent round a
        // drum.
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float centerWidth = count() == 0 ? 0 : paint.measureText(text(getCurrentItem()));
        int first = (int) Math.floor(scroll) - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i < Math.min(count(), first + VISIBLE_ITEMS + 3); i++) {
            float y = centerY + (i - scroll) * itemHeight;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? textColorCenter : textColorOut);
            canvas.drawText(text(i), centerX, y + textSize / 3, paint);
        }
        if (label != null && count() > 0) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + centerWidth / 2 + 4 * density, centerY + textSize / 3, paint);
        }
        float half = dividerType == DividerType.WRAP ? centerWidth / 2 + 12 * density : centerX;
        paint.setColor(dividerColor);
        canvas.drawLine(centerX - half, centerY - itemHeight / 2, centerX + half, centerY - itemHeight / 2, paint);
        canvas.drawLine(centerX - half, centerY + itemHeight / 2, centerX + half, centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scroll = Math.max(0, Math.min(count() - 1, scroll - (event.getY() - lastY) / itemHeight));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    target = scroll + (event.getY() - getHeight() / 2f) / itemHeight;
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = scroll - velocityTracker.getYVelocity() * 0.25f / itemHeight;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                smoothScrollTo(Math.round(Math.max(0, Math.min(count() - 1, target))));
                break;
            default:
                break;
        }
        return true;
    }

    private void smoothScrollTo(int index) {
        animator = ValueAnimator.ofFloat(scroll, index).setDuration(250);
        animator.addUpdateListener(a -> {
            scroll = (float) a.getAnimatedValue();
            invalidate();
            if (a.getAnimatedFraction() == 1f) {
                currentItem = index;
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }
}
