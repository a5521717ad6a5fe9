/*
 * Static helper that writes the given UserRepository straight into MainActivity's userSession
 * field, which must therefore be visible to this package.
 */
package com.fenlerel.fenlerel.ui.main;

import api.remote.UserRepository;

/**
 * Sets MainActivity's session field; runs with the other injections, before onCreate.
 */
public final class MainActivityMembersInjector {
    public static void injectUserSession(MainActivity instance, UserRepository userSession) {
        instance.userSession = userSession;
    }
}
