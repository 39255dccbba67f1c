// Stand-in for the obfuscated Gson's JsonParseException.
package com.google.a;

public class p extends RuntimeException {
    public p(String message) {
        super(message);
    }
}
