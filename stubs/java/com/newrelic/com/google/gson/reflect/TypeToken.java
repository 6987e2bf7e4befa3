// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The agent's shaded copy of Gson's TypeToken: a subclass such as
 * {@code new TypeToken<List<Foo>>() {}} captures its type argument, read by {@link #getType()}.
 */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter.");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
