/*
 * Predefined registration data with an email, an installer, an oem, a code and a role.
 * convertToLocalModel copies the role through Role's static extractors into the local Role type.
 * It then builds the local model from email, pvInstaller, oem, code and role, in that argument
 * order.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;

import com.google.gson.annotations.SerializedName;

public class PredefinedUserRegistrationDataResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("email")
    private String email;

    @SerializedName("oem")
    private String oem;

    @SerializedName("pv_installer")
    private String pvInstaller;

    @SerializedName("role")
    private Role role;

    public static PredefinedRegistrationUserDataModel convertToLocalModel(PredefinedUserRegistrationDataResponse data) {
        // Every extractor dereferences data.role, so the response must carry a role object; role
        // fields missing from the JSON pass through as null.
        PredefinedRegistrationUserDataModel.Role role = new PredefinedRegistrationUserDataModel.Role(
                Role.extractId(data.role),
                Role.extractName(data.role),
                Role.extractDescription(data.role),
                Role.extractType(data.role),
                Role.extractVersion(data.role));

        return new PredefinedRegistrationUserDataModel(data.email, data.pvInstaller, data.oem, data.code, role);
    }

    static class Role {

        @SerializedName("_id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("description")
        private String description;

        @SerializedName("type")
        private String type;

        /**
         * The __v key is read as a String and passed on as the role version.
         */
        @SerializedName("__v")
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
