/*
 * Handles WebStorage callbacks for WebSitesFragment in two modes chosen by kind. Kind 0 receives a
 * map and, for each key, requests that origin's storage usage with a WebCallback holding the
 * fragment and the origin. Any other kind receives a set of origin strings and adds each one to
 * the fragment's origins collection. A null value is ignored in both modes.
 */
package app.browser;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class StorageCallback implements ValueCallback {

    public final int kind;
    public final WebSitesFragment owner;

    @Override
    public final void onReceiveValue(Object object) {
        switch (this.kind) {
            case 0: {
                // keys of the map are origins; query the storage usage of each one
                WebSitesFragment webSitesFragment = this.owner;
                Map map = (Map)object;
                if (map != null) {
                    Iterable origins = map.keySet();
                    if (origins != null) {
                        for (Object origin : origins) {
                            // Each key is converted with String.valueOf, and one usage request is
                            // started per key.
                            WebStorage.getInstance().getUsageForOrigin(String.valueOf(origin), new WebCallback(webSitesFragment, origin));
                        }
                    }
                }
                return;
            }
            default: {
                WebSitesFragment webSitesFragment = this.owner;
                Set set = (Set)object;
                if (set != null) {
                    for (String origin : (Iterable<String>)set) {
                        webSitesFragment.origins.add(origin);
                    }
                }
                return;
           }
        }
    }

    public StorageCallback(WebSitesFragment webSitesFragment, int n) {
        this.kind = n;
        this.owner = webSitesFragment;
    }
}
