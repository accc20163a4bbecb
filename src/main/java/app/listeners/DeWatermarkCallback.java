/*
 * Watermark callback that only keeps a reference to a DeWatermark1Activity and defines no methods.
 */
package app.listeners;

import aa.cc.lee.DeWatermark1Activity;

import watermark.WatermarkCallback;

public class DeWatermarkCallback implements WatermarkCallback {
    public final DeWatermark1Activity activity;

    public DeWatermarkCallback(DeWatermark1Activity activity1) {
        this.activity = activity1;
    }
}
