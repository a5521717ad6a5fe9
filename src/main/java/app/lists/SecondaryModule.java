/*
 * Read-only view of a tile; WidgetItem is one implementation.
 */
package app.lists;

/**
 * What a dashboard tile shows: the device type it counts and the count.
 */
public interface SecondaryModule {
    String getType();

    int getValue();
}
