/*
 * Lists the account flags the server can send, each tied to its JSON key. Companion.get scans the
 * values in declaration order and returns the flag whose key equals the given text, or null for an
 * unknown key. The static Companion instance is the access point for that lookup.
 */
package com.fenlerel.fenlerel.data.model.api.user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum UserFlags {
    DEMO("demo"),
    REAL("real"),
    SUPPORT_CONTRACT("supportContract"),
    RENTED_PV_SYSTEM("rentedPvSystem"),
    MOOST("moost"),
    THREE_S("3s");

    private final String key;

    UserFlags(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final UserFlags get(@NotNull String key) {
            // A null key throws here rather than returning null.
            Intrinsics.checkNotNullParameter(key, "key");

            for (UserFlags flag : UserFlags.values()) {
                if (Intrinsics.areEqual(flag.getKey(), key)) return flag;
            }
            return null;
        }
    }

    public static final Companion Companion = new Companion(null);
}
