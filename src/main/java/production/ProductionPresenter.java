/*
 * Marker type for the production presenter, adding nothing to WidgetFeature.
 */
package production;

import widget.WidgetFeature;

public interface ProductionPresenter extends WidgetFeature {
}
