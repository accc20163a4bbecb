// Stand-in for the viewbinding runtime (androidx.viewbinding.ViewBinding), not served.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
