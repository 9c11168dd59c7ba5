/*
 * Converts T to JSON and back with Gson; the constructor's Class is the parse target, because T
 * itself is erased at runtime.
 */
package com.elvavan.netty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil<T> {

    private Class clazz;

    public GsonUtil(Class clazz) {
        this.clazz = clazz;
    }


    public String toJson(T t) {
        Gson gson = new Gson();
        String json = gson.toJson(t);
        return json;
    }


    public T toObject(String json) {
        // Lenient parsing tolerates loosely formed JSON.
        Gson gson = new GsonBuilder().setLenient().create();
        T object = (T) gson.fromJson(json, clazz);
        return object;
    }
}
