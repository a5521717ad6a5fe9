/*
 * Returns HTML strings of font and bold tags whose color depends on the current OEM, reached
 * through the single shared instance since Styles has a private constructor.
 */
package app.text;

import com.fenlerel.fenlerel.data.model.local.Oem;

/**
 * Utility wrapper to provide styled text based on OEM brand.
 */
public final class OemTextStyles {

  public static final Styles instance = new Styles();

  /**
   * Singleton holder for style functions.
   * Provides helper methods that apply OEM-specific styling.
   */
  public static final class Styles {
    private Styles() {}

    /** Returns text styled in bold with OEM-specific color. */
    public final String brandedBold(String text) {
      // Nested ternaries are tested in order and the first current OEM decides; no match falls
      // back to the last color.
      final String color =
        Oem.ENVISION.isCurrent() ? "#2C2E35" :
          Oem.THERMONDO.isCurrent() ? "#1B1B1A" :
            Oem.HOME_ENERGY_CONNECT.isCurrent() ? "000000" :
              Oem.RCT.isCurrent() ? "#000000" : "#FFFFFF";

      // The color attribute is written unquoted here, unlike in boldTextByBrand.
      return "<font color=" + color + "><b>" + text + "</b></font>";
    }

    public final String coloredText(String text) {
      final String color =
          Oem.HOME_ENERGY_CONNECT.isCurrent() ? "#161B2B" :
              Oem.THERMONDO.isCurrent() ? "#1B1B1A" :
                  Oem.RCT.isCurrent() ? "#000000" : "#FFFFFF";

      return "<font color=" + color + ">" + text + "</font>";
    }

    public final String boldTextByBrand(String text) {
      String htmlText;

      if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
        htmlText = "<font color=\"#000000\"><b>" + text + "</b></font>";
      } else if (Oem.THERMONDO.isCurrent()) {
        htmlText = "<font color=\"#1B1B1A\"><b>" + text + "</b></font>";
      } else if (Oem.RCT.isCurrent()) {
        htmlText = "<font color=\"#000000\"><b>" + text + "</b></font>";
      } else {
        // The fallback branch keeps the color tag but drops the bold tag.
        htmlText = "<font color=\"#FFFFFF\">" + text + "</font>";
      }

      return htmlText;
    }
  }
}
