/*
 * Stateless singleton Transformer that converts each transport response through
 * TaskCallbacks.access$100.
 */
package app.callbacks;

import app.collections2.v_2;

import com.google.android.datatransport.Transformer;

final class ResponseMapper implements Transformer {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() {
  }

  public static Transformer getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object response) {
    // Any response that is not a v_2 makes this cast throw ClassCastException.
    return TaskCallbacks.access$100((v_2) response);
  }
}
