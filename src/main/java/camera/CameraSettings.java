/*
 * A static flag recording whether the shared camera is open.
 */
package camera;

/**
 * Whether the shared camera (CameraHolder) is open.
 */
public final class CameraSettings {

    public static boolean active;

    public static void setActive(boolean value) {
        active = value;
    }
}
