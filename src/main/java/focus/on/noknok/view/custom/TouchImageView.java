package focus.on.noknok.view.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * ImageView that fits its image to the view and lets the user pinch to zoom it (up to the maximum
 * set by setMaxZoom) and drag the zoomed image around.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    private boolean dragging;

    private float maxZoom = 3f;
    // current zoom, relative to the image fitted in the view
    private float zoom = 1f;
    // size of the image when fitted in the view (zoom 1)
    private float fitWidth;
    private float fitHeight;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        fitImageToView();
    }

    /**
     * Largest zoom, as a multiple of the fitted image size.
     */
    public void setMaxZoom(float max) {
        maxZoom = Math.max(MIN_ZOOM, max);
        if (zoom > maxZoom) fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the ImageView constructor too, before init has run.
        if (matrix != null) fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    /**
     * Resets the zoom: the whole image fits the view, centred.
     */
    private void fitImageToView() {
        zoom = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(),
                    (float) viewHeight / d.getIntrinsicHeight());
            fitWidth = d.getIntrinsicWidth() * scale;
            fitHeight = d.getIntrinsicHeight() * scale;
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - fitWidth) / 2f, (viewHeight - fitHeight) / 2f);
        } else {
            fitWidth = 0;
            fitHeight = 0;
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || fitWidth == 0) return super.onTouchEvent(event);

        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Another finger came or went: restart the drag from the remaining finger.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getPointerCount() == 1) {
                    last.set(event.getX(), event.getY());
                    dragging = true;
                } else if (dragging && zoom > MIN_ZOOM && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    matrix.postTranslate(dx, dy);
                    fixTranslation();
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }

        // While zoomed, the touches belong to this view (a parent pager must not take them).
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM);

        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    /**
     * Keeps the image on screen: a zoomed image cannot be dragged past its edges, and an image
     * smaller than the view stays centred.
     */
    private void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float fixX = fix(transX, getWidth(), fitWidth * zoom);
        float fixY = fix(transY, getHeight(), fitHeight * zoom);
        if (fixX != 0 || fixY != 0) matrix.postTranslate(fixX, fixY);
    }

    private static float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) return (viewSize - contentSize) / 2f - trans;
        float minTrans = viewSize - contentSize;
        if (trans < minTrans) return minTrans - trans;
        if (trans > 0) return -trans;
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float newZoom = zoom * factor;
            if (newZoom > maxZoom) {
                factor = maxZoom / zoom;
                newZoom = maxZoom;
            } else if (newZoom < MIN_ZOOM) {
                factor = MIN_ZOOM / zoom;
                newZoom = MIN_ZOOM;
            }
            zoom = newZoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            setImageMatrix(matrix);
            return true;
        }
    }
}
