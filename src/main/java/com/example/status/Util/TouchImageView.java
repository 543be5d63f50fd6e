/*
 * Sends every touch to a ScaleGestureDetector whose listener drives the image matrix: the first
 * pinch copies the fitted matrix and switches to MATRIX scale type, then each scale step clamps
 * its factor so the total zoom stays between 1 and MAX_ZOOM.
 */
package com.example.status.Util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers, between the fitted size and four times it, around the
 * point between the fingers. The layout's scale type stays until the first pinch.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Total zoom relative to the fitted matrix; 1 means fitted.
     */
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Starts from the matrix the layout's scale type gave the image.
            if (getScaleType() != ScaleType.MATRIX) {
                fitMatrix.set(getImageMatrix());
                zoomMatrix.set(fitMatrix);
                setScaleType(ScaleType.MATRIX);
            }
            // Stops a scrolling parent, such as a pager, from taking the touch stream mid-pinch.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamps so zoom stays in 1..4: at zoom 3 a factor of 2 would give 6, so it is cut to
            // 4/3 and zoom lands on 4; at zoom 2 a factor of 0.3 is raised to 0.5, giving exactly
            // 1.
            float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
            zoom *= factor;
            // The small tolerance absorbs float error from repeated multiplying, so the snap back
            // to fitted still happens.
            if (zoom <= 1.0001f) {
                // Back at the fitted size the image returns to its fitted place.
                zoom = 1f;
                zoomMatrix.set(fitMatrix);
            } else {
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            }
            setImageMatrix(zoomMatrix);
            return true;
        }
    }
}
