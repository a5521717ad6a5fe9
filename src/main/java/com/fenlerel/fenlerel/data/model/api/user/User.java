/*
 * Holds a user profile that Gson fills from API JSON through the SerializedName keys, and exposes
 * it through the InstallationInfo and AppUser interfaces. Every role check reads the role object's
 * type string via UserRoleApi.getType and compares it with an AppUserRole key, so role and its
 * type must be present before any of those calls. Sensor methods edit the gateway's sensor list in
 * place and record each new sensor's tag in the tag list; without a gateway they do nothing.
 * Company, logo and OEM getters fall back through several nullable objects in a fixed order, and
 * production, consumption and error codes are formatted here for display.
 */
package com.fenlerel.fenlerel.data.model.api.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devicelist.DeviceItem;

import com.google.gson.annotations.SerializedName;
import com.fenlerel.fenlerel.data.model.api.Avatar;
import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.SensorTagAPIResponse;
import com.fenlerel.fenlerel.data.model.api.payments.License;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.local.AppUser;
import com.fenlerel.fenlerel.data.model.local.AppUserRole;
import com.fenlerel.fenlerel.data.model.local.Country;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import ui.adapters.DeviceInfo;
import ui.adapters.InstallationInfo;

@SuppressWarnings("FieldCanBeLocal")
public class User implements InstallationInfo, AppUser {

    /**
     * Bound to the JSON key _id and returned by id().
     */
    @SerializedName("_id")
    private String id;
    public String email;
    private String phone;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String city;
    private String street;
    private String zip;
    @SerializedName("note")
    private String note;

    private double production;
    private double consumption;
    private double temperature;

    private String status;
    @SerializedName("username")
    public String username;

    @SerializedName("company_name")
    private String companyName;
    private String country;
    private String language;
    @SerializedName("role")
    private UserRoleApi role;
    /**
     * OEM data arrives under three keys: employerOem, oem (into oemField) and connectedOem (into
     * oem). The getters below consult them in differing orders, so check each method before
     * relying on one of them.
     */
    @SerializedName("employerOem")
    private OEM employerOem;
    @SerializedName("oem")
    private OEM oemField; // nullable
    /**
     * my_company is the company the user owns, while company is the one they belong to; most
     * company getters prefer company.
     */
    @SerializedName("my_company")
    private Company companyOwned; // nullable
    private Company company; // nullable
    @SerializedName("oem_company_logo")
    private Avatar oemLogo; // nullable
    @SerializedName("company_logo")
    private Avatar companyLogo; // nullable
    @SerializedName("connectedOem")
    private OEM oem; // nullable
    private Gateway gateway;
    @SerializedName("plant")
    private String plant;
    /**
     * Tags of the user's sensors, grown by addSensorTag and updateTag, which both skip null and
     * duplicate tags.
     */
    @SerializedName("tags")
    private List<SensorTagAPIResponse> mSensorTagAPIResponses;
    public String userName;
    private Avatar avatar;
    private NotificationSettings notificationSettings;  // nullable
    @SerializedName("moostNotificationSettings")
    private VelviViaSettings velviViaSettings; // nullable
    private List<String> flags;
    private GeneralSettings settings;

    @SerializedName("formerHeatingPump")
    private String formerHeatingPump;

    private boolean isAdmin;
    @SerializedName("permission")
    private String permission;
    private License license;
    /**
     * Set only through setLastError and read by getErrorCodes.
     */
    private String lastErrorLabel;
    private String lastErrorDescription;

    /**
     * Raw numeric error code as text; when present it takes precedence over the gateway's code in
     * errorCode() and hasError().
     */
    @SerializedName("last_error")
    private String lastError;

    public User() {
    }

    /**
     * Adds a tag once, finding duplicates through contains and so through the tag type's equals. A
     * null or empty list is replaced by a new ArrayList before the add.
     */
    private void addSensorTag(SensorTagAPIResponse tag) {
        if (tag == null) return;

        if (mSensorTagAPIResponses != null && !mSensorTagAPIResponses.isEmpty()) {
            if (mSensorTagAPIResponses.contains(tag)) return;
        } else mSensorTagAPIResponses = new ArrayList<>();

        mSensorTagAPIResponses.add(tag);
    }



    /**
     * Pads a numeric code to at least three digits: "7" gives "007", while "1234" stays "1234".
     * Null gives an empty string; non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String formatErrorCode(String errorCode) {
        if (errorCode == null) return "";

        int intErrorCode = Integer.parseInt(errorCode);
        return String.format("%03d", intErrorCode);
    }

    /**
     * Rounds to a whole number for display. From 1000 up, the German integer format groups
     * thousands with dots, so 12345.6 becomes "12.346"; unless the user's own language field maps
     * to DE_DE, the dots become apostrophes, giving "12'346". Below 1000 Math.round is used with
     * no grouping, so 999.5 becomes "1000" without a separator. The language test reads the
     * language field, not appLang.
     */
    private String formatProduction(double production, @NonNull AppLang appLang) {
        String result;

        if (production >= 1000) {
            NumberFormat germanFormat = NumberFormat.getIntegerInstance(Locale.GERMANY);
            result = germanFormat.format(production);
            if (AppLang.getLanguageByApiKey(language) != AppLang.DE_DE) {
                result = result.replace(".", "'");
            }
        } else {
            DecimalFormat formatter = new DecimalFormat("#");
            long roundedProduction = Math.round(production);
            result = formatter.format(roundedProduction);
        }

        return result;
    }

    /**
     * True only for the OEM role when the oem object's id matches one of two specific Oem entries;
     * with no oem object it is false.
     */
    private boolean hasOemRoleSubscriptionsRights() {
        return UserRoleApi.getType(role).equals(AppUserRole.OEM.getKey()) &&
                oemField != null &&
                (Oem.CKW.isOemId(oemField.id) || Oem.EZEE.isOemId(oemField.id));
    }

    @Override
    public void addSensor(Gateway.Sensor sensor) {
        if (gateway == null) return;

        // A null or empty sensor list is replaced with a new ArrayList, so the add below has a
        // list to work on.
        if (sensors().isEmpty()) gateway.sensors = new ArrayList<>();
        gateway.sensors.add(sensor);
        // The sensor's tag is also recorded, once, in the user's tag list.
        addSensorTag(sensor.tag());
    }

    /**
     * Only sets IP addresses on sensors already on the gateway, matched by id; no sensor is added,
     * and a device with a null IP leaves the sensor's IP unchanged.
     */
    @Override
    public void addSensors(List<DeviceItem> deviceList) {
        if (gateway == null) return;

        // A null or empty list becomes a new empty ArrayList, so the loop below then visits
        // nothing.
        if (sensors().isEmpty()) gateway.sensors = new ArrayList<>();
        for (Gateway.Sensor sensor : gateway.sensors) {
            for (DeviceItem device : deviceList) {
                if (sensor.id().equals(device.id())) {
                    if (device.ip() == null) continue;
                    sensor.setIp(device.ip());
                }
            }
        }
    }

    /**
     * Same id matching as addSensors, but for DeviceInfo items, and it returns early on a null
     * sensor list instead of replacing it.
     */
    @Override
    public void addSensorsOther(List<DeviceInfo> deviceList) {
        if (gateway == null) return;
        if (gateway.sensors == null) return;

        for (Gateway.Sensor sensor : gateway.sensors) {
            for (DeviceInfo device : deviceList) {
                if (sensor.id().equals(device.id())) {
                    if (device.ip() == null) continue;
                    sensor.setIp(device.ip());
                }
            }
        }
    }

    /**
     * Null when there is no gateway or the gateway reports no available version.
     */
    @Override
    public String availableFirmwareVersion() {
        String availableFirmwareVersion = null;

        if (gateway != null && gateway.availableSoftwareVersion != null)
            availableFirmwareVersion = gateway.availableSoftwareVersion;

        return availableFirmwareVersion;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String companyLogo() {
        // && binds tighter than ||, so a URL is returned when either the owned company or the
        // employer company is set to display its logo, and only if a logo object exists.
        if (companyOwned != null && companyOwned.displayCompanyLogo() || (company != null && company.displayCompanyLogo())) {
            if (companyLogo != null) {
                return companyLogo.getUrl();
            }
        }
        return null;
    }

    @Override
    public String companyName() {
        return companyName;
    }

    /**
     * Prefers the company the user belongs to over the one they own, and gives null when neither
     * is set; isAdmin() and name() build on this.
     */
    @Override
    public String companyNameOrNull() {
        if (company != null) {
            return company.name;
        } else if (companyOwned != null) {
            return companyOwned.name;
        }
        return null;
    }

    @Override
    public Company companyObject() {
        return company;
    }

    /**
     * Same precedence as companyNameOrNull.
     */
    @Nullable
    public String companyIdOrNull() {
        if (company != null) {
            return company.id;
        } else if (companyOwned != null) {
            return companyOwned.id;
        }
        return null;
    }

    @Override
    public String consumption(@NonNull AppLang appLang) {
        return formatProduction(consumption, appLang);
    }

    @Override
    public String country() {
        // A missing country defaults to Switzerland's name from Country.
        if (country == null) {
            return Country.SWITZERLAND.getCountryName();
        } else {
            return country;
        }
    }

    @Override
    public void deleteSensor(String sensorId) {
        if (gateway == null) return;

        if (!sensors().isEmpty()) {
            for (Gateway.Sensor sensor : gateway.sensors) {
                if (sensor.id().equals(sensorId)) {
                    // The break is needed, because continuing a for-each over a list just modified
                    // would throw ConcurrentModificationException; only the first sensor with the
                    // id is removed.
                    gateway.sensors.remove(sensor);
                    break;
                }
            }
        }
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public EndUserStatuses endUserStatus() {
        // status must be non-null, since equals is called on it. Any value other than active or
        // deactivated, such as "invited", maps to PENDING.
        if (status.equals("active")) {
            return EndUserStatuses.ACTIVE;
        } else if (status.equals("deactivated")) {
            return EndUserStatuses.DEACTIVATED;
        } else {
            return EndUserStatuses.PENDING;
        }
    }

    @Override
    public VelviViaSettings energyRecommendationsSettings() {
        // When nothing is stored, a fresh all-false object is returned on each call and not kept,
        // so changes to it are lost unless they are passed to updateEnergyRecommendationsSettings.
        if (velviViaSettings != null)
            return velviViaSettings;
        else
            return new VelviViaSettings(false,
                    false, false, false,
                    false, false);
    }

    /**
     * lastError wins over the gateway's code: lastError "5" gives "005" whatever the gateway
     * reports. With neither, the result is empty.
     */
    public String errorCode() {
        if (lastError != null)
            return formatErrorCode(lastError);

        return (gateway != null) ? formatErrorCode(gateway.getErrorCode()) : "";
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String formerHeatingType() {
        return formerHeatingPump;
    }

    @Nullable
    @Override
    public String gatewayId() {
        // Prefers the gateway's id field over its _id field.
        if (gateway != null && gateway.id != null) {
            return gateway.id;
        } else if (gateway != null && gateway._id != null) {
            return gateway._id;
        }
        return null;
    }

    @Override
    public GeneralSettings generalSettings() {
        return settings;
    }

    @Override
    public AppUserRole getAppUserRole() {
        // Maps the role type string to an AppUserRole through the companion lookup.
        return AppUserRole.Companion.getUserRole(UserRoleApi.getType(role));
    }

    @Nullable
    @Override
    public ErrorCode getErrorCodes(@Nullable String errorCode) {
        // Label and description come from setLastError. The stored lastError is not consulted, and
        // the caller's code is passed through unchanged.
        if (lastErrorLabel != null && lastErrorDescription != null) {
            return new ErrorCode(errorCode, lastErrorLabel, lastErrorDescription);
        }
        return null;
    }

    public List<UserFlags> getFlags() {
        // flags must be non-null. Keys with no UserFlags match come back as null and are dropped,
        // so unknown server flags are ignored.
        return flags.stream()
                .map(UserFlags.Companion::get).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public OEM getOem() {
        return oem;
    }

    public String getUserPhotoUrl() {
        if (avatar != null) return avatar.getUrl();
        return null;
    }

    /**
     * lastError alone makes this true; otherwise the gateway decides, and without a gateway there
     * is no error.
     */
    public boolean hasError() {
        if (lastError != null) return true;
        if (gateway == null) return false;

        return gateway.hasError();
    }

    @Override
    public boolean hasSubscriptionRights() {
        // Solar admin, root and PV installer roles always qualify; OEM users qualify only through
        // hasOemRoleSubscriptionsRights.
        return UserRoleApi.getType(role).equals(AppUserRole.SOLAR_ADMIN.getKey())
                || UserRoleApi.getType(role).equals(AppUserRole.ROOT.getKey())
                || UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER.getKey())
                || hasOemRoleSubscriptionsRights();
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public boolean installerReadOnlyRights() {
        return UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RO.getKey());
    }

    /**
     * Based on company membership rather than the role or the isAdmin field: a user with neither
     * an employer company nor an owned company counts as admin.
     */
    @Override
    public boolean isAdmin() {
        return companyNameOrNull() == null;
    }

    @Override
    public boolean isAdminForSystemStatus() {
        return UserRoleApi.getType(role).equals(AppUserRole.SOLAR_ADMIN.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.ROOT.getKey());
    }

    public boolean isAdminOrPVInstaller() {
        return UserRoleApi.getType(role).equals(AppUserRole.ROOT.getKey())
                || UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE.getKey())
                || UserRoleApi.getType(role).equals(AppUserRole.SOLAR_ADMIN.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.SUPPORT.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RI.getKey());
    }

    @Override
    public boolean isConnected() {
        return gateway == null ? false : gateway.isConnected();
    }

    @Override
    public Boolean isInstallationFinished() {
        if (gateway != null && gateway.isInstallationCompleted != null) {
            return gateway.isInstallationCompleted;
        }
        return false;
    }

    @Override
    public boolean isInstaller() {
        return UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER.getKey());
    }

    @Override
    public boolean isInstallerReadOnlyOrEmployee(boolean isInstallApp) {
        // && binds tighter than ||, so isInstallApp gates only the read-install employee role; the
        // plain and read-only employee roles pass regardless.
        return UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RI.getKey()) && isInstallApp;
    }

    @Override
    public boolean isOem() {
        // Covers OEM and OEM_EMPLOYEE but not OEM_EMPLOYEE_RO, while isOemEmployee covers both
        // employee roles.
        return UserRoleApi.getType(role).equals(AppUserRole.OEM.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE.getKey());
    }

    @Override
    public boolean isOemEmployee() {
        return UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE.getKey());
    }

    @Override
    public boolean isRootUser() {
        return UserRoleApi.getType(role).equals(AppUserRole.ROOT.getKey());
    }

    @Override
    public boolean isSupportUser() {
        return UserRoleApi.getType(role).equals(AppUserRole.SUPPORT.getKey());
    }

    @Override
    public String language() {
        return language;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public License license() {
        return license;
    }

    @Override
    public String logoUrl() {
        // Same precedence as companyNameOrNull: the employer company's logo URL first, then the
        // owned company's.
        if (company != null) {
            return company.logoUrl();
        } else if (companyOwned != null) {
            return companyOwned.logoUrl();
        }
        return null;
    }

    @Override
    public String name() {
        return companyNameOrNull();
    }

    @Override
    public String note() {
        return note;
    }

    @Override
    public NotificationSettings notificationSettings() {
        // Without stored settings, a new default (true, "00:30") is built on each call and not
        // kept.
        if (notificationSettings != null) {
            return notificationSettings;
        } else {
            return new NotificationSettings(true, "00:30");
        }
    }

    @Override
    public String oemCompanyName() {
        // Prefers the oem object over the employer OEM.
        if (oemField != null)
            return oemField.name;

        return employerOem != null ? employerOem.name : null;
    }

    @Override
    public boolean oemEmployeeReadOnlyRights() {
        return UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE_RO.getKey());
    }

    @Nullable
    @Override
    public OEM oemIdOrNull() {
        return oem != null ? oem : null;
    }

    @Override
    public String oemLogo() {
        // A URL is returned only when one of the two OEM objects opts to display its logo;
        // otherwise the result is null.
        if (oemField != null || employerOem != null) {
            if (oemField != null && oemField.displayCompanyLogo() || (employerOem != null && employerOem.displayCompanyLogo())) {
                // the company logo takes precedence over the OEM logo
                if (companyLogo != null) {
                    return companyLogo.getUrl();
                } else if (oemLogo != null) {
                    return oemLogo.getUrl();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public String oemLogoUrl() {
        // Checks the oem, connectedOem and employerOem objects in that order.
        if (oemField != null) {
            return oemField.logoUrl();
        } else if (oem != null) {
            return oem.logoUrl();
        } else if (employerOem != null) {
            return employerOem.logoUrl();
        }
        return null;
    }

    @Override
    public String oemOrNull() {
        return oem != null ? oem.name : null;
    }

    public String permission() {
        return permission;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public String plant() {
        return plant;
    }

    @Override
    public String production(@NonNull AppLang appLang) {
        return formatProduction(production, appLang);
    }

    @Override
    public String profilePhoto() {
        if (avatar != null) {
            return avatar.getUrl();
        }
        return null;
    }

    @Override
    public boolean readInstallRightsInstallerEmployee() {
        return UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RI.getKey());
    }

    @Override
    public boolean readOnlyRights(boolean isInstallApp) {
        // As in isInstallerReadOnlyOrEmployee, isInstallApp gates only the read-install role.
        return UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.OEM_EMPLOYEE_RO.getKey()) ||
                UserRoleApi.getType(role).equals(AppUserRole.PV_INSTALLER_EMPLOYEE_RI.getKey()) && isInstallApp;
    }

    @Override
    public List<Gateway.Sensor> sensors() {
        // Returns the gateway's own list, so callers see later changes. With no gateway or no
        // list, it returns an immutable empty list.
        return gateway != null && gateway.sensors != null ? gateway.sensors : Collections.emptyList();
    }

    public void setLastError(ErrorCode errorCode) {
        // A null argument leaves the previous label and description in place.
        if (errorCode != null) {
            lastErrorLabel = errorCode.errorLabel;
            lastErrorDescription = errorCode.errorDescription;
        }
    }

    @Override
    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String fenleRelId() {
        // Gives an empty string when there is no gateway.
        if (gateway == null) {
            return "";
        }
        return gateway.fenleRelId;
    }

    @Override
    public String status() {
        return status;
    }

    @Override
    public String street() {
        return street;
    }

    @Override
    public Boolean supportContact() {
        // Depends on getFlags, so flags must be non-null.
        return getFlags().contains(UserFlags.SUPPORT_CONTRACT);
    }

    @Override
    public void updateEnergyRecommendationsSettings(VelviViaSettings velviViaSettings) {
        this.velviViaSettings = velviViaSettings;
    }

    @Override
    public void updateGeneralSettings(GeneralSettings settings) {
        this.settings = settings;
    }

    @Override
    public void updateNotificationSettings(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    @Override
    public void updateTag(SensorTagAPIResponse tag) {
        // Same dedup-and-append rule as addSensorTag.
        if (tag == null) return;

        if (mSensorTagAPIResponses != null && !mSensorTagAPIResponses.isEmpty()) {
            if (mSensorTagAPIResponses.contains(tag)) return;
        } else mSensorTagAPIResponses = new ArrayList<>();

        mSensorTagAPIResponses.add(tag);
    }

    @Override
    public String userName() {
        // Joins first and last name with a space; a null part shows as the text null.
        return this.firstName() + " " + this.lastName();
    }

    @Override
    public String username() {
        // Reads the userName field, not username, which is the field bound to the JSON key
        // username.
        return this.userName;
    }

    @Override
    public String zip() {
        return zip;
    }

    /**
     * Role object read from the JSON role key, with type and name keys. getType needs a non-null
     * argument, and every role check goes through it.
     */
    private class UserRoleApi {

        @SerializedName("type")
        private String type;

        @SerializedName("name")
        private String name;

        static String getType(UserRoleApi api) {
            return api.type;
        }
    }

    /**
     * Statuses that endUserStatus() derives from the raw status string, each with a display label
     * read through getEndUserStatus.
     */
    public enum EndUserStatuses {
        ACTIVE("Active"),
        DEACTIVATED("Deactivated"),
        PENDING("Pending user confirmation");

        private final String endUserStatus;

        EndUserStatuses(String endUserStatus) {
            this.endUserStatus = endUserStatus;
        }

        public String getEndUserStatus() {
            return endUserStatus;
        }
    }
}
