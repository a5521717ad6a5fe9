package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;

import u6.c_2;

public class PredefinedUserRegistrationDataResponse {

    @c_2("code")
    private String code;

    @c_2("email")
    private String email;

    @c_2("oem")
    private String oem;

    @c_2("pv_installer")
    private String pvInstaller;

    @c_2("role")
    private Role role;

    /**
     * role must be non-null, because every extract call reads its fields directly. The result
     * takes email, pvInstaller, oem, code and then role. This order differs from the field
     * declarations, and all are strings, so a swap still compiles.
     */
    public static PredefinedRegistrationUserDataModel convertToLocalModel(PredefinedUserRegistrationDataResponse data) {
        PredefinedRegistrationUserDataModel.Role role = new PredefinedRegistrationUserDataModel.Role(
                Role.extractId(data.role),
                Role.extractName(data.role),
                Role.extractDescription(data.role),
                Role.extractType(data.role),
                Role.extractVersion(data.role));

        return new PredefinedRegistrationUserDataModel(data.email, data.pvInstaller, data.oem, data.code, role);
    }

    static class Role {

        @c_2("_id")
        private String id;

        @c_2("name")
        private String name;

        @c_2("description")
        private String description;

        @c_2("type")
        private String type;

        /**
         * version is held as a String.
         */
        @c_2("__v")
        private String version;

        static String extractId(Role role) {
            return role.id;
        }

        static String extractName(Role role) {
            return role.name;
        }

        static String extractDescription(Role role) {
            return role.description;
        }

        static String extractType(Role role) {
            return role.type;
        }

        static String extractVersion(Role role) {
            return role.version;
        }
    }
}
