package app.callbacks;

import app.collections2.v_2;

import w2.e_2;

final class ResponseMapper implements e_2 {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() {
  }

  public static e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object response) {
    // Casts the response to v_2, so any other type throws ClassCastException.
    return TaskCallbacks.access$100((v_2) response);
  }
}
