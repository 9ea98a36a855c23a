/*
 * Centralises JSON conversion on one Gson instance configured for @Expose fields, explicit nulls
 * and DATE_FORMAT dates. Each fromJson*, fromJsonList and fromJsonReader variant catches any
 * exception, logs it and returns null. fromJsonArray has no catch, so a bad element throws to the
 * caller.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JsonUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static Gson gson = new GsonBuilder().serializeNulls().
            excludeFieldsWithoutExposeAnnotation().setDateFormat(DATE_FORMAT).create();

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }

    public static String toJson(Map<String, ?> mapData) {
        return gson.toJson(mapData);
    }

    public static <T> String toJson(List<T> t) {
        return gson.toJson(t);
    }

    /**
     * Malformed JSON or a type mismatch is logged with the target class name, and null is
     * returned.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T model = null;
        try {
            model = gson.fromJson(json, clazz);
        } catch (Exception e) {
            ErrorLogger.log(e,"json can not convert to " + clazz.getName());
        }
        return model;
    }

    public static <T> T fromJson(String json, Type type) {
        T model = null;
        try {
            model = gson.fromJson(json, type);
        } catch (Exception e) {
            ErrorLogger.log(e,"json can not convert to " + type.toString());
        }
        return model;
    }

    public static <T> T fromJson(JsonElement element, Class<T> clazz) {
        T model = null;
        try {
            model = gson.fromJson(element, clazz);
        } catch (Exception e) {
            ErrorLogger.log(e,"json can not convert to " + clazz.getName());
        }
        return model;
    }

    /**
     * Converts elements one by one in order. An empty array gives an empty list.
     */
    public static <T> List<T> fromJsonArray(JsonArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<T>();

        for (int i = 0, len = jsonArray.size(); i < len; i++) {
            list.add(gson.fromJson(jsonArray.get(i), clazz));
        }

        return list;
    }

    /**
     * The generic element type must come through type, for example a TypeToken's type, because a
     * bare List class would lose it.
     */
    public static <T> List<T> fromJsonList(String json, Type type) {

        List<T> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            ErrorLogger.log(e,"json can not convert to " + type.getClass().getName());
        }
        return list;
    }

    /**
     * The reader is neither closed nor reset here; the caller owns it.
     */
    public static <T> T fromJsonReader(JsonReader reader, Type type){
        T model = null;
        try {
            model = gson.fromJson(reader, type);
        } catch (Exception e) {
            ErrorLogger.log(e,"json can not convert to " + type.getClass().getName());
        }
        return model;
    }
}
