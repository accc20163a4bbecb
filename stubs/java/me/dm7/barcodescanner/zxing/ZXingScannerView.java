// Stand-in for dm7 barcodescanner (me.dm7.barcodescanner.zxing.ZXingScannerView), not served.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/** Decodes each preview frame with zxing; the first code found goes to the result handler. */
public class ZXingScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader mMultiFormatReader = new MultiFormatReader();
    private ResultHandler mResultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null) {
            return;
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int width = size.width;
            int height = size.height;
            if (isPortrait()) {
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                data = rotated;
                int tmp = width;
                width = height;
                height = tmp;
            }
            Result rawResult = null;
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | ArrayIndexOutOfBoundsException | NullPointerException e) {
                // no code in this frame
            } finally {
                mMultiFormatReader.reset();
            }
            if (rawResult != null) {
                Result result = rawResult;
                new Handler(Looper.getMainLooper()).post(() -> {
                    ResultHandler handler = mResultHandler;
                    // one result per start: the handler resumes the preview if it wants more
                    mResultHandler = null;
                    stopCameraPreview();
                    if (handler != null) {
                        handler.handleResult(result);
                    }
                });
            } else {
                camera.setOneShotPreviewCallback(this);
            }
        } catch (RuntimeException e) {
            // the camera was released meanwhile
        }
    }

    /** Sets the handler for the next result and restarts the preview. */
    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        super.resumeCameraPreview();
    }
}
