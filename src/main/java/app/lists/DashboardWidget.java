/*
 * Adds deviceType as a sort key on top of SecondaryModule's type and count.
 */
package app.lists;

/**
 * A dashboard tile in the widget list, sorted by its device type.
 */
public interface DashboardWidget extends SecondaryModule {
    String deviceType();
}
