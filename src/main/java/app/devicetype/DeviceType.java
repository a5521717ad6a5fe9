/*
 * Immutable value object: the title, key and disabled flag are fixed by the constructor and
 * exposed only through getters, so an entry cannot change after the list is built.
 */
package app.devicetype;

/**
 * One entry of the device-type list: the translated title, the raw type key sent on, and whether
 * the end user's licence restricts it.
 */
public final class DeviceType {
    private final String title;
    private final String key;
    private final boolean disabled;

    public DeviceType(String title, String key, boolean disabled) {
        this.title = title;
        this.key = key;
        this.disabled = disabled;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
