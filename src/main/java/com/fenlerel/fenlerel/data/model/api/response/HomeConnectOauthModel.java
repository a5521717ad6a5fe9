package com.fenlerel.fenlerel.data.model.api.response;

import java.util.List;

import u6.c_2;

/**
 * Read-only description of the flow. Any nested object or list that was never set comes back null
 * from its getter.
 */
public class HomeConnectOauthModel {

    @c_2("device_group")
    private String deviceGroup;

    @c_2("flow")
    private HomeConnectFlow flow;

    @c_2("type")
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
     * Holds the token request body, the authorization-code link and the callback description.
     */
    public static class HomeConnectFlow {

        @c_2("applicationRequestsAccessToken")
        private AppRequestAccessTokenModel appRequestAccessToken;

        @c_2("authorizationCodeLink")
        private AuthCodeLink authLink;

        @c_2("callbackUrl")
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

        @c_2("body")
        private List<Params> bodyParams;

        public List<Params> getBodyParams() {
            return bodyParams;
        }
    }

    public static class AuthCodeLink {

        @c_2("queryParameters")
        private List<Params> queryParams;

        @c_2("url")
        private String url;

        public List<Params> getQueryParams() {
            return queryParams;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Here url is a Params object, not a String as in AuthCodeLink.
     */
    public static class CallbackUrl {

        @c_2("queryParametersToParse")
        private List<Params> queryParams;

        @c_2("url")
        private Params url;

        public List<Params> getQueryParams() {
            return queryParams;
        }

        public Params getUrl() {
            return url;
        }
    }

    /**
     * Fields are package-private, so other packages read them only through the getters. isRequired
     * is false when never set.
     */
    public static class Params {

        @c_2("field")
        String field;

        @c_2("name")
        String name;

        @c_2("required")
        boolean isRequired;

        @c_2("type")
        String type;

        @c_2("value")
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
