package app.useragent;

import m5.e_2;
import m5.h_2;

/**
 * Shared stateless instance; each call to a builds a new UserAgentProvider.
 */
final class UserAgentComponentFactory implements h_2 {

  private static final UserAgentComponentFactory INSTANCE = new UserAgentComponentFactory();

  private UserAgentComponentFactory() {}

  public static h_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(e_2 container) {
    return new UserAgentProvider(
        container.d(EncodingProvider.class), RuntimeComponentBuilder.create());
  }
}
