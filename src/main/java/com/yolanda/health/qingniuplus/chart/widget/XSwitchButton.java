package com.yolanda.health.qingniuplus.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track in the theme colour when on (grey when off) with a white
 * knob at the matching end. A tap toggles it and tells the listener; setChecked changes it
 * silently.
 */
public class XSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XSwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private int themeColor = 0xFF5882F5;
    private int offColor = 0xFFE6E7F0;
    private OnCheckedChangeListener listener;

    public XSwitchButton(Context context) {
        this(context, null);
    }

    public XSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            if (!isEnabled()) {
                return;
            }
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setThemeColor(int color) {
        themeColor = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(checked ? themeColor : offColor);
        paint.setAlpha(isEnabled() ? 255 : 128);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knob = radius - h * 0.08f;
        float cx = checked ? w - radius : radius;
        canvas.drawCircle(cx, radius, knob, paint);
    }
}
