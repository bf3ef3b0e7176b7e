/*
 * Wraps Gson's normal adapter for every type so that each non-null value read from JSON is passed
 * to a ModelValidator, while writing stays unchanged. The validator is required at construction,
 * and any exception it throws goes up through Gson's read.
 */
package com.evtetec.wdpro.httpclient;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter factory to allow any payload model to be validated
 */
public final class ModelValidatorTypeAdapterFactory implements TypeAdapterFactory {

	private final ModelValidator modelValidator;

	public ModelValidatorTypeAdapterFactory(ModelValidator modelValidator) {
		Preconditions.checkNotNull(modelValidator, "Model validator cannot be null");
		this.modelValidator = modelValidator;
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// Getting the delegate that skips this factory avoids the wrapper looking itself up and
		// calling itself forever.
		final TypeAdapter<T> adapter = gson.getDelegateAdapter(this, type);

		return new TypeAdapter<T>() {

			@Override
			public T read(JsonReader in) throws IOException {
				T model = adapter.read(in);
				// JSON null reads as a null model, and null models are never validated.
				if (model != null) {
					modelValidator.validate(model);
				}
				return model;
			}

			@Override
			public void write(JsonWriter out, T value) throws IOException {
				adapter.write(out, value);
			}
		};
	}
}
