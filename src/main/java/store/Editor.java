/*
 * Declares chained writes that each return an Editor and may throw IOException. The Key-typed
 * putObject and putLong are the only methods that are not deprecated.
 */
package store;

import java.io.IOException;

public interface Editor {

    Editor putObject(Key key, Object value) throws IOException;

    Editor putLong(Key key, long value) throws IOException;

    @Deprecated
    Editor putBoolean(String key, boolean value) throws IOException;

    @Deprecated
    Editor putLongByKey(String key, long value) throws IOException;

    @Deprecated
    Editor putInt(String key, int value) throws IOException;

    @Deprecated
    Editor putValue(String key, Object value) throws IOException;
}
