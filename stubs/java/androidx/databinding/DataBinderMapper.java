// Stand-in for the databinding runtime (androidx.databinding.DataBinderMapper), not served.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Makes the binding class for an inflated layout. */
public abstract class DataBinderMapper {
    /**
     * Lacks the library's multi-view, tag and variable-name lookups.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Other mappers (of libraries) to ask as well. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
