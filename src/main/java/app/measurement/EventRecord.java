/*
 * Mutable record of one logged event: name, origin, parameters and timestamp, printable for
 * debugging.
 */
package app.measurement;

import android.os.Bundle;

public final class EventRecord {
    public String name;
    public String origin;
    public Bundle params;
    public long timestamp;

    public EventRecord(String event, String origin, Bundle params, long timestamp) {
        this.name = event;
        this.origin = origin;
        // A null Bundle becomes an empty one, so params is non-null right after construction.
        this.params = params == null ? new Bundle() : params;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String valueOf = String.valueOf(this.params);
        // 21 is the fixed label length: "origin=" 7 + ",name=" 6 + ",params=" 8. A null origin
        // prints as "null" and counts 4.
        return new StringBuilder(
                String.valueOf(origin).length() + 21 + String.valueOf(name).length() + valueOf.length()).append("origin=").append(
                origin).append(",name=").append(name).append(",params=").append(valueOf).toString();
    }
}
