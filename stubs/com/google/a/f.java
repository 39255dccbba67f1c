// Stand-in for the obfuscated Gson's Gson, handing on to Gson.
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class f {
    private final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(JsonReader, Type) */
    public <T> T a(com.google.a.d.a_2 reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }
}
