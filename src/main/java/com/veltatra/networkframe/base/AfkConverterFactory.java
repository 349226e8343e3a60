/*
 * Plugs into Retrofit as its body converter and uses one Gson for both directions. Every response
 * type, whatever its annotations, is handed to AfkResponseConverter. Every @Body value is turned
 * into a JSON string and sent with the JSON media type.
 */
package com.veltatra.networkframe.base;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply through AfkResponseConverter and writes @Body objects as a JSON
 * ContentRequestBody, which the interceptors can read back and rewrite.
 */
public class AfkConverterFactory extends Converter.Factory {

    /**
     * Parsed once here and shared by every request body this factory builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private AfkConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * This is the only way to build the factory. It uses a default Gson, so no custom type
     * adapters or naming policies apply in either direction.
     */
    public static AfkConverterFactory create() {
        return new AfkConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The annotations are ignored, so every endpoint's response goes through the same
        // converter.
        return new AfkResponseConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A converter is returned for every type, so Retrofit never asks a factory registered
        // after this one to write a body.
        return value -> new ContentRequestBody(JSON, gson.toJson(value));
    }
}
