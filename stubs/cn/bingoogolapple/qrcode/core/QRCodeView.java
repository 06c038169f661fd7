// Stand-in for bga-qrcode-core (cn.bingoogolapple.qrcode.core), which the registry does not serve: the
// camera is a device, so this view only keeps the scanner's state (camera open, spotting). A test or
// script delivers a decoded code with onScanned(text), which reaches the delegate only while the
// camera is open and spotting, as a real scan would.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOpen, spotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera; without the camera permission the delegate hears of the error instead. */
    public void startCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraOpen = true;
        } else if (delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    /** The scan frame is drawn over the camera preview, which this stand-in does not have. */
    public void showScanRect() {
    }

    public void startSpot() {
        spotting = cameraOpen;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A code was decoded from the camera image: reported once, after which spotting stops. */
    public boolean onScanned(String text) {
        if (!spotting || delegate == null) return false;
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
        return true;
    }
}
