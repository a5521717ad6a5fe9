/*
 * Wraps text in small HTML fragments of bold and font-color tags, with several of the colors
 * picked by which OEM is current; underlined instead returns a SpannableString. Text is inserted
 * between the tags as given.
 */
package app.text;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.fenlerel.fenlerel.data.model.local.Oem;

/**
 * Utility class to apply different HTML-themes
 */
public final class HtmlFormatter {

  public static String bold(String text) {
    return "<b>" + text + "</b>";
  }

  public static String boldWithColor(String text, String htmlColor) {
    return "<font color=\"" + htmlColor + "\">" +
      "<b>" + text + "</b>" +
      "</font>";
  }

  public static String highlightText(String text) {
    // These two OEMs get the text in a font tag with no bold; every other OEM gets a different
    // color plus bold.
    if (Oem.EZEE.isCurrent() || Oem.RENNERGY.isCurrent()) {
      return "<font color=\"#FFFFFF\">" +
        text +
        "</font>";
    }
    return "<font color=\"#00925B\">" +
      "<b>" + text + "</b>" +
      "</font>";
  }

  public static String valueText(String text) {
    return ((Oem.HOME_ENERGY_CONNECT.isCurrent()) ? "<font color=\"#004840\">" :
      "<font color=\"#4CCD37\">")
      + text
      + "</font>";
  }

  public static String darkText(String text) {
    return "<font color=\"#161B2B\">" +
      text +
      "</font>";
  }

  public static String statusText(String text) {
    // First match wins in this chain, so the order decides the color if several checks were true;
    // the last branch is the default.
    String color;
    if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
      color = "#00925B";
    } else if (Oem.EZEE.isCurrent()) {
      color = "#00975F";
    } else if (Oem.RENNERGY.isCurrent()) {
      color = "#5BC35F";
    } else {
      color = "#4CCD37";
    }
    return "<font color=\"" + color + "\">" +
      text +
      "</font>";
  }

  public static String alertText(String text) {
    return ((Oem.HOME_ENERGY_CONNECT.isCurrent()) ? "<font color=\"#BFBFBF\">" :
      "<font color=\"#FF1C3C\">")
      + text
      + "</font>";
  }

  public static String whiteText(String text) {
    return "<font color=\"#FFFFFF\">" +
      text +
      "</font>";
  }

  public static SpannableString underlined(String text) {
    SpannableString spanString = new SpannableString(text);
    // The span covers the whole string, from index 0 to its length, with no flags.
    spanString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
    return spanString;
  }
}
