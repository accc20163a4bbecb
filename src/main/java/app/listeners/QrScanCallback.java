/*
 * Shared stateless scan listener: onScanResult ignores its result and only reads QRCodeActivity's
 * static requestCode, so a scan triggers nothing here.
 */
package app.listeners;

import aa.cc.lee.QRCodeActivity;

import scan.ScanResultListener;

public final class QrScanCallback implements ScanResultListener {

    public static final QrScanCallback INSTANCE = new QrScanCallback();

    @Override
    public final void onScanResult(int result) {
        // Does nothing besides reading QRCodeActivity.requestCode
        int requestCode = QRCodeActivity.requestCode;
    }
}
