/*
 * Marker type for field widgets that can take part in dependent-field comparisons.
 */
package com.fenlerel.fenlerel.ui.widget.adddevice;

public interface DependentFieldWidget extends FieldWidget {

}
