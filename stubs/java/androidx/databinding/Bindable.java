// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no registry here serves: only the members the project's binding classes call, written from those callers.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a getter or field as a property a layout can bind to. */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
    String[] value() default {};
}
