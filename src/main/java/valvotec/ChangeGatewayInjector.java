/*
 * Assigns the package-private dialogs field of a ChangeGatewayFragment from outside the fragment.
 */
package valvotec;

import app.text.AlertDialogHelper;

public final class ChangeGatewayInjector {
    public static void injectDialogs(ChangeGatewayFragment fragment, AlertDialogHelper dialogs) {
        fragment.dialogs = dialogs;
    }
}
