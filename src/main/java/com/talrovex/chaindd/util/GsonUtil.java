package com.talrovex.chaindd.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One shared Gson plus helpers for the untyped values Gson leaves in Object fields (a JSON object
 * becomes a LinkedTreeMap, an array a List, a string a String).
 *
 * Images: the app asks for an image size with a "*_size" parameter such as ["300_200"] (see
 * ScreenSizeUtil.getImageSize), and the backend answers with an object that maps each size
 * ("width_height") to the image URL, e.g. {"300_200": "http://host/a.jpg"}. A plain URL string is
 * accepted as well.
 */
public class GsonUtil {
    /**
     * Size text returned when an image has no "width_height" key, for example a plain URL string.
     */
    private static final String UNKNOWN_SIZE = "0_0";

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * Gson is thread-safe, so the same instance serves every caller.
     */
    public static Gson getInstance() {
        return GSON;
    }

    /**
     * A JSON array as a list, e.g. the "errors" of a failed answer read as ErrorMessage[].class.
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        return Arrays.asList(GSON.fromJson(json, clazz));
    }

    /**
     * The JSON text of any object; null gives "null" and an empty map gives "{}".
     */
    public static String Object2JsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Converts a Gson-parsed value (usually a LinkedTreeMap) into an org.json JSONObject. A JSON
     * string is parsed as it is. Anything that is not a JSON object gives an empty JSONObject, so
     * the caller's getString / getJSONArray then throws JSONException for the missing key.
     */
    public static JSONObject ObjectToJSONObject(Object object) {
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }
        try {
            if (object instanceof String) {
                return new JSONObject((String) object);
            }
            return new JSONObject(GSON.toJson(object));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The URL of an image value. A String is returned as it is; a size-to-URL object gives the URL
     * of its first entry; an array gives the URL of its first element. null, an empty object or
     * an empty array give "".
     */
    public static String getImageUrl(Object image) {
        if (image == null) {
            return "";
        }
        if (image instanceof String) {
            return (String) image;
        }
        return urlOf(GSON.toJsonTree(image));
    }

    /**
     * The "width_height" key of an image object's first entry, e.g. "640_480". For an array the
     * first element is used. A value without such a key (null, a plain URL string) gives "0_0".
     */
    public static String getImageWidthHeight(Object image) {
        if (image == null || image instanceof String) {
            return UNKNOWN_SIZE;
        }
        JsonElement element = GSON.toJsonTree(image);
        while (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            element = array.size() > 0 ? array.get(0) : null;
        }
        if (element == null || !element.isJsonObject()) {
            return UNKNOWN_SIZE;
        }
        Iterator<Map.Entry<String, JsonElement>> entries = element.getAsJsonObject().entrySet().iterator();
        return entries.hasNext() ? entries.next().getKey() : UNKNOWN_SIZE;
    }

    private static String urlOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            return array.size() > 0 ? urlOf(array.get(0)) : "";
        }
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            return urlOf(entry.getValue());
        }
        return "";
    }
}
