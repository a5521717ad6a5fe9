/*
 * Maps each subscription plan to a short string code and resolves a code back to its plan through
 * Companion.getTypeByCode. Every constant's code is distinct, so a lookup matches at most one
 * entry.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SubscriptionType {
    NONE(""),
    ALL_INCLUSIVE("FF"),
    STARTER("31"),
    STANDART("32"),
    ASKOMA_SMART_HOME("01"),
    ASKOMA_BASIC("00"),
    ASKOMA_BASIC_NO_CLOUD("02"),
    EZEE_STANDART("50"),
    SOLAR_BASIC("21"),
    SOLAR_PREMIUM("22"),
    HELION_FREE("10"),
    HELION_BASIC("11"),
    HELION_PRO("12"),
    AIT_DEVICE("40"),
    AIT_DEVICE_NO_FEE("41"),
    AIT_BASIC("43"),
    /**
     * Codes do not follow declaration order: AIT_STANDART is "42" while AIT_BASIC, declared before
     * it, is "43".
     */
    AIT_STANDART("42"),
    AIT_PREMIUM("44"),
    THERMONDO_PREMIUM("61"),
    THERMONDO_PLUS("62"),
    THERMONDO_FREE("60"),
    RENNERGY_BASIC("70"),
    RENNERGY_PLUS("71"),
    RENNERGY_PREMIUM("72"),
    FEBESOL_BASIC_PV("80"),
    FEBESOL_PRO_CAR("81");

    private final String code;

    public static final Companion Companion = new Companion(null);

    SubscriptionType(String str) {
        this.code = str;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Last matching type wins; NONE when no code matches
        public final SubscriptionType getTypeByCode(String code) {
            SubscriptionType result = SubscriptionType.NONE;
            // The loop keeps scanning after a match; because codes are distinct this changes
            // nothing, and for example "42" yields AIT_STANDART.
            for (SubscriptionType type : SubscriptionType.values()) {
                // Intrinsics.areEqual is null-safe, so a null code matches no constant and the
                // result stays NONE.
                if (Intrinsics.areEqual(code, type.code)) {
                    result = type;
                }
            }
            return result;
        }
    }
}
