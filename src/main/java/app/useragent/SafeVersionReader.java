package app.useragent;

public final class SafeVersionReader {

  /**
   * Returns null instead of failing when kotlin.KotlinVersion cannot be loaded.
   */
  public static String getVersion() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ignore) {
    }
    return null;
  }
}
