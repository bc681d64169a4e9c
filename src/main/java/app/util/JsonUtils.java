/*
 * Converts objects and string maps to JSON and parses JSON into a given class with Gson. The two
 * serializing methods create a new Gson on each call, while parsing reuses the static instance.
 */
package app.util;

import com.google.gson.Gson;

import java.util.HashMap;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    public static String mapToJson(HashMap<String, String> dataMap) {
        return new Gson().toJson(dataMap);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
