// Stand-in for bga-qrcode-zxing (cn.bingoogolapple.qrcode.zxing), which the registry does not serve:
// the ZXing-decoding scanner view; decoding is delivered through QRCodeView.onScanned(text).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
