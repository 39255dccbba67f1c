// Stand-in for the obfuscated Gson's JsonDeserializer.
package com.google.a;

import java.lang.reflect.Type;

public interface k {
    Object a(l json, Type typeOfT) throws p;
}
