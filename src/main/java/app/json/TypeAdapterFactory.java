package app.json;

import types.TypeToken;

/**
 * Builds a TypeAdapter for the requested TypeToken, given the Gson instance.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
