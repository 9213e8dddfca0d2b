// Stand-in for BGA QRCode (not served). The camera is a device this host lacks: the view shows only its scan frame and reports no code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {
    protected final ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cameraOpen;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
        mBarcodeType = barcodeType;
    }

    /** No camera here: the open error is reported to the delegate. */
    public void startCamera() {
        cameraOpen = false;
        if (mDelegate != null) {
            handler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeOpenCameraError();
                }
            });
        }
    }

    /** Switches the scan frame to the barcode shape. */
    public void changeToScanBarcodeStyle() {
        mScanBoxView.setIsBarcode(true);
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
    }

    public void stopCamera() {
        cameraOpen = false;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    /** Decoding a picture needs the zxing engine, which is not here: no code is found. */
    public void decodeQRCode(String picturePath) {
        if (mDelegate != null) {
            handler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(null);
                }
            });
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
