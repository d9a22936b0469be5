// Stand-in for MPAndroidChart 3.0.x LineChart: a plain line chart view that draws its data sets, labels its axes through their formatters, pans by drag and highlights the tapped entry with the marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final int touchSlop;
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int maxVisibleValueCount = 100;
    private float zoomX = 1f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowX = -Float.MAX_VALUE;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private Entry highlighted;
    private float minX, maxX, range, minY, maxY;
    private float downX, lastX;
    private boolean dragging;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** When the chart cannot pan, dragging moves the highlight instead. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    // Zoom gestures are not offered by this plain chart; zoom(), zoomToCenter() and fitScreen() zoom in code.
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Multiplies the x zoom; the y scale stays fixed. A zoom below 1 shows the whole data. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The pivot x, y is ignored here, unlike MPAndroidChart, whose zoom scales about that
        // pixel point.
        zoomX = Math.max(1f, zoomX * scaleX);
        invalidate();
    }

    public void zoomToCenter(float scaleX, float scaleY) {
        computeRanges();
        float center = lowX + range / 2f;
        zoom(scaleX, scaleY, 0, 0);
        computeRanges();
        lowX = center - range / 2f;
    }

    public void fitScreen() {
        zoomX = 1f;
        lowX = -Float.MAX_VALUE;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        lowX = xValue;
        invalidate();
    }

    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        computeRanges();
        // Only x moves in this stub, and yValue and axis are ignored, unlike MPAndroidChart, which
        // centers the view on both coordinates.
        ValueAnimator animator = ValueAnimator.ofFloat(lowX, xValue - range / 2f).setDuration(duration);
        animator.addUpdateListener(a -> moveViewToX((float) a.getAnimatedValue()));
        animator.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phaseX = Math.min(1f, a.getCurrentPlayTime() / (float) Math.max(1, durationMillisX));
            phaseY = Math.min(1f, a.getCurrentPlayTime() / (float) Math.max(1, durationMillisY));
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    /** Works out the x window (minX..maxX, visible range from lowX) and the y range from the data and the axes. */
    private void computeRanges() {
        if (!hasEntries()) {
            return;
        }
        float[] b = data.getBounds();
        minX = xAxis.getAxisMinimum(b[0] - xAxis.getSpaceMin());
        maxX = xAxis.getAxisMaximum(b[1] + xAxis.getSpaceMax());
        if (maxX - minX == 0) {
            maxX += 1f;
            minX -= 1f;
        }
        range = Math.min((maxX - minX) / zoomX, visibleXRangeMaximum);
        lowX = Math.max(minX, Math.min(lowX, maxX - range));
        float pad = (b[3] - b[2] == 0 ? 1f : (b[3] - b[2]) * 0.1f);
        minY = axisLeft.getAxisMinimum(b[2] - pad);
        maxY = axisLeft.getAxisMaximum(b[3] + pad);
    }

    private float toPxX(float x) {
        return content.left + (x - lowX) / range * content.width();
    }

    private float toPxY(float y) {
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(Utils.convertDpToPixel(12f));
        if (!hasEntries()) {
            if (data == null && noDataText != null) {
                paint.setColor(noDataTextColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeRanges();
        float[] yLabels = axisLeft.computeLabels(minY, maxY);
        float yStep = yLabels.length > 1 ? yLabels[1] - yLabels[0] : 0;
        float pad = Utils.convertDpToPixel(8f);
        content.set(pad, pad, getWidth() - pad, getHeight() - pad);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
                paint.setTextSize(axis.getTextSize());
                float width = 0;
                for (float v : yLabels) {
                    width = Math.max(width, paint.measureText(axis.getFormattedLabel(v, yStep)));
                }
                if (axis == axisLeft) {
                    content.left += width + pad;
                } else {
                    content.right -= width + pad;
                }
            }
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xBottom) {
                content.bottom -= xAxis.getTextSize() + pad;
            } else {
                content.top += xAxis.getTextSize() + pad;
            }
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        drawYAxis(canvas, axisLeft, yLabels, yStep, true);
        drawYAxis(canvas, axisRight, yLabels, yStep, false);
        drawXAxis(canvas, xBottom);
        int count = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(count);
        drawHighlight(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(Utils.convertDpToPixel(borderWidth));
            canvas.drawRect(content, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, float step, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        paint.setColor(Color.GRAY);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        paint.setTextSize(axis.getTextSize());
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(4f);
        for (float v : labels) {
            float y = toPxY(v);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(v, step), left ? x - gap : x + gap, y + axis.getTextSize() / 3f, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float y = bottom ? content.bottom : content.top;
        paint.setColor(Color.GRAY);
        canvas.drawLine(content.left, y, content.right, y, paint);
        float[] labels = xAxis.computeLabels(lowX, lowX + range);
        float step = labels.length > 1 ? labels[1] - labels[0] : 0;
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float gap = Utils.convertDpToPixel(4f);
        for (float v : labels) {
            float x = toPxX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                canvas.drawText(xAxis.getFormattedLabel(v, step), x, bottom ? y + gap + xAxis.getTextSize() : y - gap, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPxX(e.getX());
            float y = toPxY(e.getY() * phaseY);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toPxX(set.getEntryForIndex(count - 1).getX()), content.bottom);
            fill.lineTo(toPxX(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(9f));
        boolean drawValues = set.isDrawValuesEnabled() && range * set.getEntryCount() / (maxX - minX) <= maxVisibleValueCount;
        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPxX(e.getX());
            float y = toPxY(e.getY() * phaseY);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                // Circles are drawn solid here, unlike MPAndroidChart, whose line data sets by
                // default also draw a hole in each circle.
                canvas.drawCircle(x, y, radius, paint);
            }
            if (drawValues) {
                paint.setColor(set.getColor());
                canvas.drawText(Utils.formatNumber(e.getY(), 1, false), x, y - radius - Utils.convertDpToPixel(3f), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        float x = toPxX(highlighted.getX());
        float y = toPxY(highlighted.getY() * phaseY);
        if (!content.contains(x, y)) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        paint.setColor(highlightColor());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
        if (marker != null) {
            marker.refreshContent(highlighted, highlightFor(highlighted));
            marker.draw(canvas, x, y);
        }
    }

    private int highlightColor() {
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i) == highlighted) {
                    return set.getHighLightColor();
                }
            }
        }
        return Color.GRAY;
    }

    private Highlight highlightFor(Entry e) {
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i) == e) {
                    // This Highlight carries no x, y or data set index, unlike MPAndroidChart's,
                    // which records which value and data set were picked.
                    return new Highlight();
                }
            }
        }
        return null;
    }

    /** The entry nearest to the touch x (by pixels) among those in the visible window, or null. */
    private Entry entryNear(float touchX) {
        Entry nearest = null;
        float best = Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(toPxX(e.getX()) - touchX);
                if (e.getX() >= lowX && e.getX() <= lowX + range && distance < best) {
                    best = distance;
                    nearest = e;
                }
            }
        }
        return nearest;
    }

    private void select(Entry e) {
        highlighted = e;
        invalidate();
        if (listener != null) {
            if (e == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(e, highlightFor(e));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        computeRanges();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    if (dragEnabled && range < maxX - minX) {
                        // Dragging pans only in x and stops when the finger lifts, unlike
                        // MPAndroidChart, which also drags in y and, by default, keeps moving
                        // after a fling.
                        moveViewToX(lowX - (event.getX() - lastX) / content.width() * range);
                    } else if (highlightPerDrag) {
                        Entry e = entryNear(event.getX());
                        if (e != highlighted) {
                            select(e);
                        }
                    }
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Entry e = entryNear(event.getX());
                    select(e == highlighted ? null : e);
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
