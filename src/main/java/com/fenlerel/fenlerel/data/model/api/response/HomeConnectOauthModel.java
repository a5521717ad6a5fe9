/*
 * Read-only description of an OAuth flow, together with a device group and a type. The flow has
 * three parts: the body parameters of the token request, the authorization code link with its url
 * and query parameters, and the callback url with the query parameters to parse from it. Each
 * parameter is a Params entry with a field, name, type and value and a required flag.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeConnectOauthModel {

    @SerializedName("device_group")
    private String deviceGroup;

    @SerializedName("flow")
    private HomeConnectFlow flow;

    @SerializedName("type")
    private String type;

    public String getDeviceGroup() {
        return deviceGroup;
    }

    public HomeConnectFlow getFlow() {
        return flow;
    }

    public String getType() {
        return type;
    }

    /**
     * Groups the three flow steps; any part absent from the JSON stays null.
     */
    public static class HomeConnectFlow {

        @SerializedName("applicationRequestsAccessToken")
        private AppRequestAccessTokenModel appRequestAccessToken;

        @SerializedName("authorizationCodeLink")
        private AuthCodeLink authLink;

        @SerializedName("callbackUrl")
        private CallbackUrl callbackUrl;

        public AppRequestAccessTokenModel getAppRequestAccessToken() {
            return appRequestAccessToken;
        }

        public AuthCodeLink getAuthLink() {
            return authLink;
        }

        public CallbackUrl getCallbackUrl() {
            return callbackUrl;
        }
    }

    public static class AppRequestAccessTokenModel {

        @SerializedName("body")
        private List<Params> bodyParams;

        public List<Params> getBodyParams() {
            return bodyParams;
        }
    }

    public static class AuthCodeLink {

        @SerializedName("queryParameters")
        private List<Params> queryParams;

        @SerializedName("url")
        private String url;

        public List<Params> getQueryParams() {
            return queryParams;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CallbackUrl {

        @SerializedName("queryParametersToParse")
        private List<Params> queryParams;

        /**
         * Here the callback url is itself a Params entry, not a plain string as in AuthCodeLink.
         */
        @SerializedName("url")
        private Params url;

        public List<Params> getQueryParams() {
            return queryParams;
        }

        public Params getUrl() {
            return url;
        }
    }

    /**
     * One parameter entry; its fields are package-private and are read from outside only through
     * the getters.
     */
    public static class Params {

        @SerializedName("field")
        String field;

        @SerializedName("name")
        String name;

        /**
         * The JSON key required maps to isRequired, read via isRequired(); it is false when the
         * key is missing.
         */
        @SerializedName("required")
        boolean isRequired;

        @SerializedName("type")
        String type;

        @SerializedName("value")
        String value;

        public String getField() {
            return field;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public boolean isRequired() {
            return isRequired;
        }
    }
}
