// Stand-in for the databinding runtime (androidx.databinding.DataBindingComponent), not served.
package androidx.databinding;

/** Supplies binding adapters to bindings; this app's bindings need none. */
public interface DataBindingComponent {
}
