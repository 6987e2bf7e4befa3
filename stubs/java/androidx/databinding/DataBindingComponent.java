// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no registry here serves: only the members the project's binding classes call, written from those callers.
package androidx.databinding;

/** Supplies instance binding adapters to bindings; the project uses static adapters only. */
public interface DataBindingComponent {
}
