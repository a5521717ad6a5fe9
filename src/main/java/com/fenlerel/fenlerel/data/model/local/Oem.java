/*
 * Lists the OEM build variants, each with a flavour key and a production and a development
 * identifier. isOemId matches an id against either identifier, and isSolarOem scans all constants,
 * returning true only when none claims the id. isCurrent and Companion.getCurrent both single out
 * the constant whose key is "solar".
 */
package com.fenlerel.fenlerel.data.model.local;

public enum Oem {
    SOLAR("solar", "", ""),
    ASKOMA("askoma", "60892ebcd04c3434af94b5ff", "6153c5721ace49e9e08b5a67"),
    HELION("helion", "5db84d2fd337994f38898329", "5fbbfa70f8dea5cb1faf677d"),
    EKZ("ekz", "60ec93dc5b8d171e3f46ef26", "604ca917e89b2356182c4c46"),
    ENERGY_CONNECT("energyConnect", "61e033da09c5d35f342bef2b", "62b864773dc5d2e740f65201"),
    HOME_ENERGY_CONNECT("homeEnergyConnect", "614206c2c6c45b71e208902c", "615294354a1b6b74a27e17e9"),
    ETAVIS("etavis", "61ab28323012a01161609e1d", "61ff62cd078eeda4ffc01aa6"),
    ENVISION("envision", "627b6aa1f629da5ef82664e0", "62b5bb6a45d9b07b86e6306c"),
    EZEE("ezee", "6401d6cdeb6ad9bbc1fcf045", "639be25f7f5972f5653ad8b2"),
    RAYO("rayo", "650d2f4f29cbdfad41b4dca9", "64b371d36427d3e9f58e75b7"),
    VOLPRO("volpro", "642180afdebc447988ddfe24", "6532eb2709ec5ead749104fc"),
    THREE_S("threeS", "65b02adc8ab7157e31d1f263", "65375b9b8c900f23f071d87e"),
    FEBESOL("febesol", "6567236d5d13f5dd14471c1b", "65c48a394073918c385cb1e1"),
    RCT("rct", "6666ca494a4dc1f2e0a680b8", "66326551babd26564abd28d2"),
    THERMONDO("thermondo", "65bbb73d31400696e4b0486a", "661f0e38b803fb21aed6a915"),
    RENNERGY("rennergy", "6647541d99218e1007895664", "668dca1746e817751fd373d4"),
    CKW("ckw", "637e6d120f9465d149958f0a", "65fdc2915c647fa11daceb9b"),
    HEIM_AG("heimAG", "667cf74a43f3385f9c5d0c6f", "66550f29fa28ea286585877a"),
    SOLAREINS("solareins", "6720c01c2fe574de5a9a7d9b", "67a7d16d63cfd6148422be1b");

    private final String buildFlavourKey;
    private final String oemIdProd;
    private final String oemIdDev;

    Oem(String buildFlavourKey, String oemIdProd, String oemIdDev) {
        this.buildFlavourKey = buildFlavourKey;
        this.oemIdProd = oemIdProd;
        this.oemIdDev = oemIdDev;
    }

    public final String getOemIdDev() {
        return oemIdDev;
    }

    public final String getOemIdProd() {
        return oemIdProd;
    }

    public final boolean isCurrent() {
        // Compares the constant's own key with a fixed literal, so it returns true for SOLAR
        // alone.
        return "solar".equals(this.buildFlavourKey);
    }

    /**
     * Calls equals on the argument, so a null id throws NullPointerException rather than returning
     * false.
     */
    public final boolean isOemId(String id) {
        return id.equals(oemIdDev) || id.equals(oemIdProd);
    }

    /**
     * The result does not depend on which constant it is called on: an id equal to any constant's
     * production or development identifier gives false, and any other id gives true.
     */
    public final boolean isSolarOem(String id) {
        for (Oem oem : values()) {
            if (oem.isOemId(id)) {
                return false;
            }
        }
        return true;
    }

    public final String key() {
        return buildFlavourKey;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}

        /**
         * Starts from SOLAR and keeps the last constant whose key is "solar"; only SOLAR has that
         * key, so the result is SOLAR.
         */
        public final Oem getCurrent() {
            Oem current = Oem.SOLAR;
            for (Oem oem : values()) {
                if ("solar".equals(oem.key())) {
                    current = oem;
                }
            }
            return current;
        }
    }
}
