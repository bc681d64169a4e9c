/*
 * Converts between parameter strings, string maps and typed objects. stringToMap turns a
 * semicolon-separated key=value string into a map. mapToObject turns a map into an instance of a
 * class by going through JSON with Gson. toMap and toBean are pass-through names for these two.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class ParamConverter {

    /**
     * The map goes to JSON through JsonUtils and is then parsed by Gson, so the map keys must
     * match the target class's field names, and numeric fields must parse from the string values.
     */
    public static <T> T mapToObject(Map<String, String> map, Class<T> clazz) {
        String s = JsonUtils.toJson(map);
        return new Gson().fromJson(s, clazz);
    }

    public static Map<String, String> stringToMap(String data) {

        // Both a null input and an empty input give null rather than an empty map.
        if (data == null || "".equals(data)) {
            return null;
        }

        String[] str = data.split(";");

        // This only sets the initial capacity, rounded up to an even count; for example, 3 entries
        // gives 4.
        int size = str.length % 2 != 0 ? str.length + 1 : str.length;

        Map<String, String> mapData = new HashMap<>(size);

        for (int i = 0; i < str.length; i++) {

            String[] strParams;

            // entries naming hashCode, url or message are split on that key instead of on '='
            if (str[i].trim().startsWith("hashCode=") || str[i].trim().startsWith("message=") || str[i].trim().startsWith("url=")) {
                if (str[i].trim().startsWith("hashCode=")) {
                    strParams = str[i].split("hashCode=");
                } else if (str[i].trim().startsWith("url=")) {
                    strParams = str[i].split("url=");
                } else {
                    strParams = str[i].split("message=");
                }
            } else {
                strParams = str[i].split("=");
            }

            // An ordinary entry such as "a=1" stores a→1. Splitting "k=1=2" on '=' gives three
            // pieces, and only the first two are used.
            if (strParams.length > 1) {
                if (str[i].trim().startsWith("hashCode=") || str[i].trim().startsWith("message=") || str[i].trim().startsWith("url=")) {
                    if (str[i].trim().startsWith("hashCode=")) {
                        mapData.put("hashCode", strParams[1]);
                    } else if (str[i].trim().startsWith("url=")) {
                        mapData.put("url", strParams[1]);
                    } else {
                        mapData.put("message", strParams[1]);
                    }
                } else
                    mapData.put(strParams[0], strParams[1]);
            } else {
                // An entry with no '=' part after splitting, such as "flag", is stored whole as a
                // key with an empty value.
                mapData.put(str[i], "");
            }

        }

        return mapData;
    }

    public static Map<String, String> toMap(String data) {
        return stringToMap(data);
    }

    public static <T> T toBean(Map<String, String> map, Class<T> clazz) {
        return mapToObject(map, clazz);
    }
}
