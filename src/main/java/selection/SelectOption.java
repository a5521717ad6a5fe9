/*
 * Holds a fixed select value, plus a default that stays at -1000 until setDefaultValue replaces
 * it. getIndex and getValue both return that same value.
 */
package selection;

/**
 * One select value a dependant field is enabled for, with the default the dependant then takes
 * (-1000 means none).
 */
public class SelectOption {
    private final int value;
    private int defaultValue = -1000;

    public SelectOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return value;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
