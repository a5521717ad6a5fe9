/*
 * Marker type for the tariff providers presenter, adding nothing to ConsumptionFeature.
 */
package tariffproviders;

import consumption.ConsumptionFeature;

public interface TariffProvidersPresenter extends ConsumptionFeature {
}
