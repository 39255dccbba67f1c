// Stand-in for the obfuscated Gson's JsonElement, handing on to Gson's JsonElement.
package com.google.a;

import com.google.gson.JsonElement;

public class l {
    final JsonElement element;

    l(JsonElement element) {
        this.element = element;
    }

    static l wrap(JsonElement element) {
        return element == null ? null : element.isJsonObject() ? new o(element) : new l(element);
    }

    /** getAsJsonObject: throws IllegalStateException when this is not an object. */
    public o l() {
        return new o(element.getAsJsonObject());
    }

    /** getAsBoolean */
    public boolean g() {
        return element.getAsBoolean();
    }

    /** getAsInt */
    public int f() {
        return element.getAsInt();
    }

    /** getAsString */
    public String b() {
        return element.getAsString();
    }

    /** getAsFloat */
    public float d() {
        return element.getAsFloat();
    }
}
