/*
 * Mutable holder of one value that can be read and replaced; toString forwards to the value or
 * returns null.
 */
package co.dorrilia.utility;

public class StrongReference<T> {
    private T _ref;

    public StrongReference(T ref) {
        _ref = ref;
    }

    public void set(T ref) {
        _ref = ref;
    }

    public T get() {
        return _ref;
    }

    @Override
    public String toString() {
        return _ref != null ? _ref.toString() : null;
    }
}
