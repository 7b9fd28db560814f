// Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar.widgets): a range bar with two thumbs between a min and a max value.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * The thumbs keep their positions as fractions of the bar (0..1), so setting new bounds keeps
 * them at the same place; the selected values are whole numbers (Long) between the bounds.
 */
public class CrystalRangeSeekbar extends View {

    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private float absoluteMinValue = 0f;
    private float absoluteMaxValue = 100f;
    private float normalizedMin = 0f;
    private float normalizedMax = 1f;
    private int pressedThumb = NONE;

    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;
    private OnRangeSeekbarFinalValueListener onRangeSeekbarFinalValueListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float thumbRadius;
    private final float barHeight;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet only reaches View here. The widget's own XML attributes for bounds and
     * colours are not read in this stub, which always starts at 0..100 with fixed colours, unlike
     * the library, whose layout attributes set them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(12);
        barHeight = dp(4);
        barPaint.setColor(0xFFC6C6C6);
        highlightPaint.setColor(0xFF1E88E5);
        thumbPaint.setColor(0xFF1E88E5);
        pressedThumbPaint.setColor(0xFF1565C0);
        setFocusable(true);
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CrystalRangeSeekbar setMinValue(Number minValue) {
        absoluteMinValue = minValue.floatValue();
        notifyChanged();
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(Number maxValue) {
        absoluteMaxValue = maxValue.floatValue();
        notifyChanged();
        invalidate();
        return this;
    }

    /** Sets the listener and calls it at once with the current selection. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        onRangeSeekbarChangeListener = listener;
        notifyChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        onRangeSeekbarFinalValueListener = listener;
    }

    private Long valueAt(float normalized) {
        return (long) Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private void notifyChanged() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(valueAt(normalizedMin), valueAt(normalizedMax));
        }
    }

    private void notifyFinal() {
        if (onRangeSeekbarFinalValueListener != null) {
            onRangeSeekbarFinalValueListener.finalValue(valueAt(normalizedMin), valueAt(normalizedMax));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toScreen(float normalized) {
        return barLeft() + normalized * barWidth();
    }

    private float toNormalized(float x) {
        return Math.max(0f, Math.min(1f, (x - barLeft()) / barWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = barHeight / 2f;
        rect.set(barLeft(), cy - half, barLeft() + barWidth(), cy + half);
        canvas.drawRoundRect(rect, half, half, barPaint);
        float minX = toScreen(normalizedMin);
        float maxX = toScreen(normalizedMax);
        rect.set(minX, cy - half, maxX, cy + half);
        canvas.drawRect(rect, highlightPaint);
        canvas.drawCircle(minX, cy, thumbRadius, pressedThumb == MIN_THUMB ? pressedThumbPaint : thumbPaint);
        canvas.drawCircle(maxX, cy, thumbRadius, pressedThumb == MAX_THUMB ? pressedThumbPaint : thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearerThumb(x);
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NONE) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NONE) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) moveThumb(x);
                    pressedThumb = NONE;
                    setPressed(false);
                    invalidate();
                    notifyFinal();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb closer to x; when both sit at the same place, the one on the side x lies. */
    private int nearerThumb(float x) {
        float dMin = Math.abs(x - toScreen(normalizedMin));
        float dMax = Math.abs(x - toScreen(normalizedMax));
        if (dMin < dMax) return MIN_THUMB;
        if (dMax < dMin) return MAX_THUMB;
        return x < toScreen(normalizedMin) ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        float value = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            value = Math.min(value, normalizedMax);
            if (value == normalizedMin) return;
            normalizedMin = value;
        } else {
            value = Math.max(value, normalizedMin);
            if (value == normalizedMax) return;
            normalizedMax = value;
        }
        invalidate();
        notifyChanged();
    }
}
