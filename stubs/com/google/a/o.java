// Stand-in for the obfuscated Gson's JsonObject, handing on to Gson's JsonObject.
package com.google.a;

import com.google.gson.JsonElement;

public final class o extends l {
    o(JsonElement element) {
        super(element);
    }

    /** get: the member of that name, or null. */
    public l a(String memberName) {
        return wrap(element.getAsJsonObject().get(memberName));
    }
}
