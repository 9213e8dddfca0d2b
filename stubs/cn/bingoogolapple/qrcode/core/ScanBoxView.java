// Stand-in for BGA QRCode (not served): the scan frame drawn over the camera preview.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isBarcode;
    private int rectWidth = 600;
    private int rectHeight = 600;
    private int cornerWidth = 40;
    private int cornerHeight = 40;

    public ScanBoxView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6f);
    }

    public void setIsBarcode(boolean isBarcode) {
        this.isBarcode = isBarcode;
        invalidate();
    }

    public boolean getIsBarcode() {
        return isBarcode;
    }

    public int getRectWidth() { return rectWidth; }

    public void setRectWidth(int rectWidth) { this.rectWidth = rectWidth; invalidate(); }

    public int getRectHeight() { return rectHeight; }

    public void setRectHeight(int rectHeight) { this.rectHeight = rectHeight; invalidate(); }

    public int getCornerWidth() { return cornerWidth; }

    public void setCornerWidth(int cornerWidth) { this.cornerWidth = cornerWidth; invalidate(); }

    public int getCornerHeight() { return cornerHeight; }

    public void setCornerHeight(int cornerHeight) { this.cornerHeight = cornerHeight; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = (getWidth() - rectWidth) / 2f;
        float t = (getHeight() - rectHeight) / 2f;
        float r = l + rectWidth;
        float b = t + rectHeight;
        canvas.drawLine(l, t, l + cornerWidth, t, paint);
        canvas.drawLine(l, t, l, t + cornerHeight, paint);
        canvas.drawLine(r, t, r - cornerWidth, t, paint);
        canvas.drawLine(r, t, r, t + cornerHeight, paint);
        canvas.drawLine(l, b, l + cornerWidth, b, paint);
        canvas.drawLine(l, b, l, b - cornerHeight, paint);
        canvas.drawLine(r, b, r - cornerWidth, b, paint);
        canvas.drawLine(r, b, r, b - cornerHeight, paint);
    }
}
