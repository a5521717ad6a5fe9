/*
 * Builds a lookup from remote model classes to their converters out of a set of class and
 * converter pairs.
 */
package remote.model;

import converter.Converter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// maps each RemoteModel class to its converter
public class ConverterRegistry {

    /**
     * There is one converter per class. If the set holds two entries for the same class, the one
     * iterated later replaces the earlier one.
     */
    private final Map<Class<? extends RemoteModel>, Converter<?>> converters = new HashMap<Class<? extends RemoteModel>, Converter<?>>();

    public ConverterRegistry(Set<Entry> set) {
        for (Entry entry : set) {
            this.converters.put(entry.getRemoteClass(), entry.getConverter());
        }
    }

    public static class Entry {

        private final Class remoteClass;
        private final Converter converter;

        /**
         * The type parameter makes sure the class is a RemoteModel subtype, while the fields keep
         * raw types so entries with different converters fit one set.
         */
        public <RemoteT extends RemoteModel> Entry(Class<RemoteT> remoteClass, Converter<Object> converter) {
            this.remoteClass = remoteClass;
            this.converter = converter;
        }

        final Converter getConverter() {
            return converter;
        }

        final Class getRemoteClass() {
            return remoteClass;
        }

    }

}
