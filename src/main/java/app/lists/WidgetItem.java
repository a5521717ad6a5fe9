/*
 * Immutable tile whose single name serves as both the device type and the type.
 */
package app.lists;

/**
 * A device type's dashboard tile: its name (the device type key, for example "carChargers") and
 * its total.
 */
public final class WidgetItem implements DashboardWidget {
    private final String name;
    private final int value;

    public WidgetItem(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the same value as getType, so both report one key.
     */
    @Override
    public String deviceType() {
        return name;
    }

    @Override
    public String getType() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }
}
