// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no registry here serves: only the members the project's binding classes call, written from those callers.
package androidx.databinding;

/**
 * An object that reports changes of its bindable properties by property id.
 */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
