package com.evtetec.wdpro.httpclient;

import com.google.common.base.Optional;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A {@link ModelValidator} for models that hold {@link Optional} fields. Such a field stays null
 * when the JSON leaves it out and the model has no no-argument constructor to run its initialiser,
 * so this sets every null {@link Optional} field to {@link Optional#absent()}: callers then check
 * isPresent() and never guard against null.
 */
public final class DefaultModelValidator implements ModelValidator<Object> {

    @Override
    public void validate(Object model) {
        Class<?> type = model.getClass();
        // Platform classes (collections, strings, boxed values) hold no model fields.
        while (type != null && type != Object.class && !isPlatformClass(type)) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() == Optional.class) {
                    setAbsentIfNull(model, field);
                }
            }
            type = type.getSuperclass();
        }
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("com.google.");
    }

    private static void setAbsentIfNull(Object model, Field field) {
        try {
            field.setAccessible(true);
            if (field.get(model) == null) {
                field.set(model, Optional.absent());
            }
        } catch (IllegalAccessException e) {
            throw new JsonParseException("Cannot validate the field " + field.getName(), e);
        }
    }
}
