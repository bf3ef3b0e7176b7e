package com.evtetec.wdpro.httpclient;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Maps {@link Optional} fields: a JSON null reads as {@link Optional#absent()} and any other value
 * as {@link Optional#of(Object)} of the wrapped type; an absent value writes as null.
 */
final class OptionalTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() != Optional.class) {
            return null;
        }
        Type type = typeToken.getType();
        // A raw Optional carries no element type, so its value is read as plain JSON objects.
        Type valueType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return (TypeAdapter<T>) new OptionalTypeAdapter<Object>(
                (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType)));
    }

    private static final class OptionalTypeAdapter<E> extends TypeAdapter<Optional<E>> {

        private final TypeAdapter<E> valueAdapter;

        OptionalTypeAdapter(TypeAdapter<E> valueAdapter) {
            this.valueAdapter = valueAdapter;
        }

        @Override
        public void write(JsonWriter out, Optional<E> value) throws IOException {
            if (value == null || !value.isPresent()) {
                out.nullValue();
            } else {
                valueAdapter.write(out, value.get());
            }
        }

        @Override
        public Optional<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return Optional.absent();
            }
            return Optional.fromNullable(valueAdapter.read(in));
        }
    }
}
