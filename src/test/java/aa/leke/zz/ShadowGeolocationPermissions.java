/*
 * Robolectric shadow that makes GeolocationPermissions.getInstance() always return the same
 * instance, created when the class loads, so every caller in a run shares it.
 */
package aa.leke.zz;

import android.webkit.GeolocationPermissions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's WebView provider, which Robolectric lacks for geolocation grants:
 * getInstance() hands out one plain instance, as a device with no grants would.
 */
@Implements(GeolocationPermissions.class)
public class ShadowGeolocationPermissions {
    private static final GeolocationPermissions INSTANCE = new GeolocationPermissions();

    @Implementation
    public static GeolocationPermissions getInstance() {
        return INSTANCE;
    }
}
