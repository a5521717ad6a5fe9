/*
 * Maps the role strings used elsewhere to enum constants and back. Each constant stores its key,
 * and the Companion singleton turns a key string into a constant, so getUserRole(role.getKey())
 * returns the same role for each of the ten named roles.
 */
package com.fenlerel.fenlerel.data.model.local;

public enum AppUserRole {
    ROOT("root"),
    SOLAR_ADMIN("solar_admin"),
    PV_INSTALLER("pv_installer"),
    PV_INSTALLER_EMPLOYEE("pv_installer_employee"),
    PV_INSTALLER_EMPLOYEE_RI("pv_installer_employee_read_install"),
    PV_INSTALLER_EMPLOYEE_RO("pv_installer_employee_read_only"),
    OEM("oem"),
    OEM_EMPLOYEE("oem_employee"),
    OEM_EMPLOYEE_RO("oem_employee_read_only"),
    SUPPORT("support"),
    UNKNOWN("");

    private final String key;

    AppUserRole(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    /**
     * Single shared instance; the private constructor keeps it the only one, so callers write
     * AppUserRole.Companion.getUserRole(...).
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}

        /**
         * Matching is exact and case-sensitive, so "ROOT" or " root" falls through to UNKNOWN.
         * Null also yields UNKNOWN; it is checked first because switching on a null String throws
         * a NullPointerException.
         */
        public final AppUserRole getUserRole(String key) {
            if (key != null) {
                switch (key) {
                    case "root":
                        return ROOT;
                    case "solar_admin":
                        return SOLAR_ADMIN;
                    case "pv_installer":
                        return PV_INSTALLER;
                    case "pv_installer_employee":
                        return PV_INSTALLER_EMPLOYEE;
                    case "pv_installer_employee_read_install":
                        return PV_INSTALLER_EMPLOYEE_RI;
                    case "pv_installer_employee_read_only":
                        return PV_INSTALLER_EMPLOYEE_RO;
                    case "oem":
                        return OEM;
                    case "oem_employee":
                        return OEM_EMPLOYEE;
                    case "oem_employee_read_only":
                        return OEM_EMPLOYEE_RO;
                    case "support":
                        return SUPPORT;
                }
            }
            return UNKNOWN;
        }
    }
}
