package watermark;

/** Callback type of the watermark-removal link parser (DeWatermark1Activity keeps one as linkParser). */
public interface WatermarkCallback {
}
