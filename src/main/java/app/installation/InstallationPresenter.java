package app.installation;

import app.base.BasePresenter;

/**
 * A presenter for the installation screen.
 */
public interface InstallationPresenter extends BasePresenter {

    // Reload the end user from the server
    void refreshUser();

    // Show whether the installation is finished
    void updateInstallationState();

    // Remove the gateway
    void removeGateway();

    // Change the user's notification setting
    void setUserNotification(boolean switchedOn);

    // Show the support contact if one is set
    void applySupportContact();

    // Check the installation rights and prompt for setup if needed
    void checkInstallationRights();

    // Load Gateway status
    void loadGatewayStatus();

    // Switch the gateway on or off
    void setGatewayEnabled(boolean enabled);

    // Check if new firmware is available
    void checkFirmwareUpdate();

    // Show the options the user's rights allow
    void updateAccessRights();
}
