/*
 * A two-argument click callback: given the clicked view and a list index, it opens a
 * WebResourceFragment listing the web resources of the current page in the tab at that index.
 */
package app.browser;

import android.view.View;
import app.browser3.WebTab;
import aa.youhou.webkit.WebViewManagerView;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResourceListClickHandler extends Lambda implements Function2 {
    public final BrowserFragment owner;
    public final List<WebTab> items;

    @Override
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        // index must lie within items, or List.get throws; the entry is cast to WebViewManagerView
        // to reach its current page's resource list.
        int index = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(view, "v");
        this.owner.openFragment(new WebResourceFragment(((WebViewManagerView) this.items.get(index)).getCurrent().getWebResourceList(), 6));
        return Unit.INSTANCE;
    }

    public ResourceListClickHandler(BrowserFragment browserFragment, List<WebTab> list) {
        // Declares arity 2 for this Function2.
        super(2);
        this.owner = browserFragment;
        this.items = list;
    }
}
