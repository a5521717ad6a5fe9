/*
 * Only value can change after construction; index is stored but has no getter, and name is
 * read-only. Value is an int, so callers pass 1 or 0.
 */
package com.fenlerel.fenlerel.data.model.local;

/**
 * One weekday of a switching time: its position, 1 when active or 0 when not, and its title.
 */
public class ActiveDay {
    private final int index;
    private int value;
    private final String name;

    public ActiveDay(int index, int value, String name) {
        this.index = index;
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
