/*
 * Holder class whose private constructor keeps it from being instantiated outside; only the nested
 * Callback is used.
 */
package imagesave;

/** Types used by the picture savers. */
public final class ImageSaver {

    private ImageSaver() {
    }

    /** Told each file a saver has written (PictureNineActivity scans its tiles through it). */
    public interface Callback {
        void onSaved(Object file);
    }
}
