// Stand-in for the obfuscated Gson's TypeToken: an anonymous subclass captures its type argument.
package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    /** The captured type, as Gson's TypeToken.getType() gives it. */
    public final Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
