// Stand-in for SmoothCheckBox (cn.refactor.library.SmoothCheckBox): the library is not served. A
// round check box: a tap toggles it, and every change of state is reported to the listener.
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box view: a tap flips the state through performClick, setChecked ignores a repeat
 * of the current state, otherwise it redraws and notifies the listener, and onDraw paints a grey
 * ring or a filled green disc with a white tick, 25 dp by default.
 */
public class SmoothCheckBox extends View implements Checkable {
    private static final int SIZE_DP = 25;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        float stroke = r / 6f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawCircle(w / 2f, h / 2f, r - stroke, paint);
        if (checked) {
            tick.reset();
            tick.moveTo(w / 2f - r * 0.45f, h / 2f);
            tick.lineTo(w / 2f - r * 0.1f, h / 2f + r * 0.35f);
            tick.lineTo(w / 2f + r * 0.45f, h / 2f - r * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
