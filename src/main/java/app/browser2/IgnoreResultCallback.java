/*
 * Shared stateless callback that takes a Boolean result from the WebView and does nothing with it;
 * a null value is accepted.
 */
package app.browser2;

import android.webkit.ValueCallback;

public final class IgnoreResultCallback implements ValueCallback {
    public static final IgnoreResultCallback instance = new IgnoreResultCallback();

    @Override
    public final void onReceiveValue(Object value) {
        Boolean bool = (Boolean) value;
        if (bool != null) {
            bool.booleanValue();
        }
    }
}
