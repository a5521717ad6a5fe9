/*
 * Immutable ChartEntry for one legend row: the three values are fixed in the constructor, and each
 * accessor returns its field unchanged.
 */
package lists;

import app.lists.ChartEntry;

/**
 * One row of a ring chart's legend: the slice's label, its colour and its value.
 */
public final class LegendItem implements ChartEntry {
    private final String name;
    private final int color;
    private final int value;

    public LegendItem(String name, int color, int value) {
        this.name = name;
        this.color = color;
        this.value = value;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public int color() {
        return color;
    }

    @Override
    public int value() {
        return value;
    }
}
