package app.util;

import json.JsonParser;

import java.util.HashMap;

public class JsonUtils {
    private static JsonParser gson = new JsonParser();

    public static String toJson(Object src) {
        return new JsonParser().toJson(src);
    }

    public static String mapToJson(HashMap<String, String> dataMap) {
        return new JsonParser().toJson(dataMap);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
