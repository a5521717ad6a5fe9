package app.callbacks;

import m4.m;

import p5.n_2;

import w2.h_2;

/**
 * Hands each exception, with the target and callback captured at creation, to TaskCallbacks.
 */
final class ErrorForwarder implements h_2 {
  private final m target;
  private final n_2 callback;

  private ErrorForwarder(m target, n_2 callback) {
    this.target = target;
    this.callback = callback;
  }

  public static h_2 create(m target, n_2 callback) {
    return new ErrorForwarder(target, callback);
  }

  @Override
  public void a(Exception exception) {
    TaskCallbacks.access$000(target, callback, exception);
  }
}
