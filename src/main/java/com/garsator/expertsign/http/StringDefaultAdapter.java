/*
 * Gson adapter for String values that reads a JSON null as "" and writes a null String as "", so
 * neither side sees null.
 */
package com.garsator.expertsign.http;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 类描述：String类型为null时转成""
 */
public class StringDefaultAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed here, or the reader would still sit on it.
            in.nextNull();
            return "";
        }
        return in.nextString();
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value == null ? "" : value);
    }
}
