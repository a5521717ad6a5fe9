/*
 * Adapts a datatransport schedule callback by handing the stored TaskCompletionSource, the n_2
 * callback and the reported exception to TaskCallbacks.access$000.
 */
package app.callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

import p5.n_2;

import com.google.android.datatransport.TransportScheduleCallback;

final class ErrorForwarder implements TransportScheduleCallback {
  private final TaskCompletionSource target;
  private final n_2 callback;

  private ErrorForwarder(TaskCompletionSource target, n_2 callback) {
    this.target = target;
    this.callback = callback;
  }

  public static TransportScheduleCallback create(TaskCompletionSource target, n_2 callback) {
    return new ErrorForwarder(target, callback);
  }

  @Override
  public void onSchedule(Exception exception) {
    // The library reports null here on success, so access$000 must handle both outcomes.
    TaskCallbacks.access$000(target, callback, exception);
  }
}
