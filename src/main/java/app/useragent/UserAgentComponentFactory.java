/*
 * Factory used by the UserAgentProvider component. It reads the container's set of
 * EncodingProvider entries and pairs that set with a fresh RuntimeComponentBuilder to build the
 * provider.
 */
package app.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Shared stateless instance; each call to create builds a new UserAgentProvider.
 */
final class UserAgentComponentFactory implements ComponentFactory {

  private static final UserAgentComponentFactory INSTANCE = new UserAgentComponentFactory();

  private UserAgentComponentFactory() {}

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return new UserAgentProvider(
        container.setOf(EncodingProvider.class), RuntimeComponentBuilder.create());
  }
}
