package app.useragent;

public final class SafeVersionReader {

  /**
   * Returns null instead of failing when hc.d_2 cannot be loaded.
   */
  public static String getVersion() {
    try {
      return hc.d_2.g.toString();
    } catch (NoClassDefFoundError ignore) {
    }
    return null;
  }
}
