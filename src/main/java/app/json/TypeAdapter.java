/*
 * Base for converters between a Java type and Gson's streaming reader and writer: subclasses
 * implement read and write, and the final helpers build on them. toJsonTree renders a value into
 * an in-memory JsonElement. nullSafe wraps an adapter so that JSON null and Java null map to each
 * other without reaching the wrapped code.
 */
package app.json;

import java.io.IOException;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader jsonReader) throws IOException;

    public abstract void write(JsonWriter jsonWriter, T t) throws IOException;

    public final JsonElement toJsonTree(T src) {
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, src);
            return jsonWriter.get();
        } catch (IOException e) {
            // Any IOException from write is rethrown unchecked as JsonIOException.
            throw new JsonIOException(e);
        }
    }

    public final TypeAdapter<T> nullSafe() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() != JsonToken.NULL) {
                    return TypeAdapter.this.read(reader);
                }
                // The null token must be consumed, or the reader would stay positioned on it for
                // the next read.
                reader.nextNull();
                return null;
            }
        };
    }
}
