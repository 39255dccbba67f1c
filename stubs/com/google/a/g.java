// Stand-in for the obfuscated Gson's GsonBuilder, handing on to Gson's GsonBuilder.
package com.google.a;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

public final class g {
    private final GsonBuilder builder = new GsonBuilder();

    /** registerTypeAdapter: a k is handed on as a JsonDeserializer of that type. */
    public g a(Type type, Object typeAdapter) {
        final k deserializer = (k) typeAdapter;
        builder.registerTypeAdapter(type, (JsonDeserializer<Object>) (json, typeOfT, context) -> deserializer.a(l.wrap(json), typeOfT));
        return this;
    }

    /** create */
    public f a() {
        return new f(builder.create());
    }
}
