/*
 * Thin wrappers around Gson that build a new Gson on each call. They turn maps, lists and objects
 * into JSON and JSON back into an instance of a given class. A field-name filter can leave chosen
 * fields out of the output.
 */
package com.elvavan.cnmeach.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

public class JsonConvertUtil {

    public static String toJson(Map<?, ?> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static String toJson(List<?> lists) {
        Gson gson = new Gson();
        return gson.toJson(lists);
    }

    public static String toJson(Object e) {
        Gson gson = new Gson();
        return gson.toJson(e);
    }

    public static String entityToJsonByFilter(Object e, String[] exclusionFields) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new FieldExclusionStarategy(exclusionFields)).create();
        return gson.toJson(e);
    }

    /**
     * Returns null when parsing throws, e.g. on malformed JSON or a type mismatch, so null can
     * mean a failure as well as a JSON null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonToEntity(String json, Class<T> entity) {
        T value = null;
        try {
            Gson gson = new Gson();

            value = gson.fromJson(json, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Skips any field, in any nested class, whose name exactly equals an entry (case-sensitive); a
     * null array excludes nothing, and the no-argument constructor excludes only
     * 'isFromLocalCache'.
     */
    public static class FieldExclusionStarategy implements ExclusionStrategy {

        private String[] exclusionFields = {"isFromLocalCache"};

        public FieldExclusionStarategy() {
        }

        public FieldExclusionStarategy(String[] exclusionFields) {
            this.exclusionFields = exclusionFields;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            if (exclusionFields != null) {
                for (String key : exclusionFields) {
                    if (key.equals(field.getName())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
