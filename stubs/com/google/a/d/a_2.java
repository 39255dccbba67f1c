// Stand-in for the obfuscated Gson's JsonReader, handing on to Gson's own reader.
package com.google.a.d;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public final class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /** setLenient */
    public void a(boolean lenient) {
        setLenient(lenient);
    }
}
