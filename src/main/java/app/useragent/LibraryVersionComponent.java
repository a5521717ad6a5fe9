package app.useragent;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {

  /**
   * Creates a component for a library version, given its name and version
   *
   * @param libraryName Name of the library
   * @param libraryVersion Version of the library
   * @return Component you can register with a component container
   */
  public static Component<?> createComponent(String libraryName, String libraryVersion) {
    // Keyed by EncodingProvider.class, the type UserAgentProvider's component declares as its
    // dependency.
    return Component.intoSet(
        EncodingProvider.create(libraryName, libraryVersion), EncodingProvider.class);
  }
}
