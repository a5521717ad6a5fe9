/*
 * Builds a version string of the form name/version for each registered EncodingProvider, joined by
 * spaces. The library part is computed once in the constructor, while the runtime extra info is
 * read again on every getVersionString call. getComponent registers the provider with a dependency
 * on that set, created through UserAgentComponentFactory.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class UserAgentProvider implements VersionProvider {

  private final String libraryInfo;
  private final RuntimeComponentBuilder extraInfoSource;

  UserAgentProvider(Set<EncodingProvider> libraries, RuntimeComponentBuilder runtimeInfoSource) {
    this.libraryInfo = joinLibraryVersions(libraries);
    this.extraInfoSource = runtimeInfoSource;
  }

  public static Component<VersionProvider> getComponent() {
    return Component.builder(VersionProvider.class)
        .add(Dependency.setOf(EncodingProvider.class))
        .factory(UserAgentComponentFactory.getInstance())
        .build();
  }

  /**
   * Providers a with version 1.0 and b with 2.0 give "a/1.0 b/2.0"; the order follows the set's
   * iterator, and an empty set gives an empty string.
   */
  private static String joinLibraryVersions(Set<EncodingProvider> userAgentLibraries) {
    StringBuilder versions = new StringBuilder();
    Iterator<EncodingProvider> iterator = userAgentLibraries.iterator();
    while (iterator.hasNext()) {
      EncodingProvider library = iterator.next();
      versions.append(library.getName());
      versions.append('/');
      versions.append(library.getVersion());

      if (iterator.hasNext()) {
        versions.append(' ');
      }
    }
    return versions.toString();
  }

  @Override
  public String getVersionString() {
    // With no extra info the library string is returned on its own, so no trailing space is added.
    if (extraInfoSource.getExtraInfo().isEmpty()) {
      return libraryInfo;
    } else {
      return libraryInfo + " " + joinLibraryVersions(extraInfoSource.getExtraInfo());
    }
  }
}
