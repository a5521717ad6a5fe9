package app.installation;

import app.base.BaseView;

/**
 * A view for the installation screen.
 */
public interface InstallationView extends BaseView {

    // Called when the gateway status has been loaded
    void showGatewayLoaded();

    // Show whether the installation is finished
    void setInstallationFinished(boolean finished);

    // Show or hide the support contact
    void showSupportContact(boolean show);

    // Show the installation options
    void showInstallationOptions();

    // Show the gateway options
    void showGatewayOptions();

    // Hide the gateway options
    void hideGatewayOptions();

    // Show the gateway info
    void showGatewayInfo();

    // Stop the pull-to-refresh indicator
    void stopRefreshing();

    // Show the available versions
    void showAvailableVersions();

    // Show the installation status
    void showInstallationStatus();

    // Show installation complete view
    void showInstallationComplete();

    // Show the setup prompt
    void showSetupPrompt();

    // Show the options for installer employees
    void showInstallerEmployeeRights();

    // Show the available firmware version
    void showAvailableFirmware(String version);

    // Called when the available firmware is newer than the gateway's
    void showFirmwareUpToDate();

    // Show the gateway's firmware version
    void showServerVersion(String version);

    // Show that the gateway is being removed
    void showRemovingGateway();

    // Show that the gateway has been removed
    void showRemovedGateway();

    // Show support user options
    void showSupportUserOptions();
}
