/*
 * Holds the authType value that selects the credentials form.
 */
package app.car.login;

public class AuthTypes {

    public static String LOGIN_FORM = "loginForm";
}
