/*
 * A single-method callback that receives one int result code per scan.
 */
package scan;

/** Told the result code of a QR scan (QrScanCallback). */
public interface ScanResultListener {
    void onScanResult(int result);
}
