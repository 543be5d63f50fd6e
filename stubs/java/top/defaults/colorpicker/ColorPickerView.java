// Stand-in for ColorPickerView (top.defaults.colorpicker.ColorPickerView): the library is not
// served. A strip of the hues from left to right; a touch selects the hue under the finger and
// tells each subscribed ColorObserver.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint();
    private int color = Color.BLACK;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
        observer.onColor(color, false, true);
    }

    public void unsubscribe(ColorObserver observer) {
        observers.remove(observer);
    }

    public int getColor() {
        return color;
    }

    public void setInitialColor(int color) {
        this.color = color;
        for (ColorObserver observer : observers) {
            observer.onColor(color, false, true);
        }
    }

    /** The hue at a point of the strip, 0 at the left edge to 360 at the right. */
    private int colorAt(float x) {
        float hue = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth()))) * 360f;
        // Saturation and value stay at full, so only pure hues are picked, whereas the library's
        // wheel and slider also vary saturation and brightness.
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        color = colorAt(event.getX());
        for (ColorObserver observer : observers) {
            observer.onColor(color, true, true);
        }
        return true;
    }
}
