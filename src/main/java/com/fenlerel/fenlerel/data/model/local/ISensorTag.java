/*
 * Read-only view of a tag with an id, a name, a color string and an isNew flag.
 */
package com.fenlerel.fenlerel.data.model.local;

public interface ISensorTag {
    String id();

    String name();

    String color();

    boolean isNew();
}
