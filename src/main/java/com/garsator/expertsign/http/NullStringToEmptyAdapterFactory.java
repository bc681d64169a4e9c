/*
 * Registered in MyOkHttpClient's Gson. Returning null for any other raw type tells Gson this
 * factory does not apply, so Gson keeps looking through its other adapters.
 */
package com.garsator.expertsign.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

// String类型交给StringDefaultAdapter处理，其余类型使用默认解析
public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringDefaultAdapter();
    }
}
