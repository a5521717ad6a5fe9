/*
 * Six day groups: three for the normal season, then their winter copies in the same order.
 */
package tariff;

/**
 * The day group a tariff settings widget shows; the winter values are the winter-season copies.
 */
public enum TariffDayType {
    MONDAY_FRIDAY,
    SATURDAY,
    SUNDAY,
    MONDAY_FRIDAY_WINTER,
    SATURDAY_WINTER,
    SUNDAY_WINTER
}
