package com.evtetec.wdpro.httpclient;

/**
 * Checks each model that a {@link Decoder.GsonDecoder} reads, nested models included (see
 * {@link ModelValidatorTypeAdapterFactory}).
 *
 * @param <T> the type of the models it checks.
 */
public interface ModelValidator<T> {

    /**
     * @param model a decoded model, never null.
     * @throws com.google.gson.JsonParseException if the model cannot be used.
     */
    void validate(T model);
}
