/*
 * One chart slice for the legend: its label, color and integer value.
 */
package app.lists;

public interface ChartEntry {
    String name();
    int color();
    int value();
}
