/*
 * Builds dashboard web links and the list of end-user statuses to offer. buildDashboardUrl starts
 * from the app's web base URL and lets each matching OEM swap in its own base, read from a system
 * property that falls back to a built-in default and chosen by whether the server environment is
 * DEV_SERVER. It then appends the language, navigation path and optional detail path.
 */
package app.text;

import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for building dynamic dashboard links.
 */
public final class DashboardUrls {

  public static String buildDashboardUrl(String language,String navPath,String detailPath) {
    // Default base, kept when none of the eight OEM checks below reports current.
    String setupServerAdress = FenleRelApp.webBaseUrl;

    // Determine base URL based on the current OEM
    if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
      // The checks are independent ifs in sequence, so if more than one OEM reported current the
      // last match would set the base.
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.home_energy_connect.dev", "https://dev-partner-a.vendor.example/")
              : System.getProperty("fenlerel.web.home_energy_connect", "https://portal.partner-a.example/");
    }
    if (Oem.EZEE.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.ezee.dev", "https://dev-partner-b.vendor.example/")
              : System.getProperty("fenlerel.web.ezee", "https://portal.partner-b.example/");
    }
    if (Oem.ENVISION.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.envision.dev", "https://dev-partner-c.vendor.example/")
              : System.getProperty("fenlerel.web.envision", "https://portal.partner-c.example/");
    }
    if (Oem.VOLPRO.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.volpro.dev", "https://dev-partner-d.vendor.example/")
              : System.getProperty("fenlerel.web.volpro", "https://portal.partner-d.example/");
    }
    if (Oem.FEBESOL.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.febesol.dev", "https://dev-partner-e.vendor.example/")
              : System.getProperty("fenlerel.web.febesol", "https://portal.partner-e.example/");
    }
    if (Oem.THERMONDO.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.thermondo.dev", "https://dev-partner-f.vendor.example/")
              : System.getProperty("fenlerel.web.thermondo", "https://portal.partner-f.example/");
    }
    if (Oem.RCT.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.rct.dev", "https://dev-partner-g.vendor.example/")
              : System.getProperty("fenlerel.web.rct", "https://portal.partner-g.example/");
    }
    if (Oem.RENNERGY.isCurrent()) {
      setupServerAdress =
          FenleRelApp.serverEnvironment.equals("DEV_SERVER")
              ? System.getProperty("fenlerel.web.rennergy.dev", "https://dev-partner-h.vendor.example/")
              : System.getProperty("fenlerel.web.rennergy", "https://portal.partner-h.example/");
    }

    // Build full URL
    String url = String.format(setupServerAdress + "dashboard-app-v2/%s/%s", language, navPath);
    // The defaults end with a slash, so with language de, navPath devices and detailPath 42 the
    // result is base plus dashboard-app-v2/de/devices/42; a null or empty detailPath leaves off
    // the last segment.
    if (detailPath != null && !detailPath.isEmpty()) {
      url += "/" + detailPath;
    }
    return url;
  }

  /**
   * ACTIVE and DEACTIVATED are always returned, in that order; PENDING is added last only when the
   * current status is PENDING, so it appears just for a user already in it.
   */
  public static List<User.EndUserStatuses> getVisibleStatuses(User.EndUserStatuses currentStatus) {
    List<User.EndUserStatuses> result = new ArrayList<>();
    result.add(User.EndUserStatuses.ACTIVE);
    result.add(User.EndUserStatuses.DEACTIVATED);
    if (currentStatus == User.EndUserStatuses.PENDING) {
      result.add(User.EndUserStatuses.PENDING);
    }
    return result;
  }
}
