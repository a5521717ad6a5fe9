package app.useragent;

import m5.d_2;

public class LibraryVersionComponent {

  /**
   * Creates a component for a library version, given its name and version
   *
   * @param libraryName Name of the library
   * @param libraryVersion Version of the library
   * @return Component you can register with a component container
   */
  public static d_2<?> createComponent(String libraryName, String libraryVersion) {
    // Keyed by EncodingProvider.class, the type UserAgentProvider's component declares as its
    // dependency.
    return d_2.g(
        EncodingProvider.create(libraryName, libraryVersion), EncodingProvider.class);
  }
}
