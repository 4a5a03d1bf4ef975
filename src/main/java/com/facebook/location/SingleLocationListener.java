/*
 * Forwards poller callbacks to the package-private onLocation() and onError() of its
 * SingleLocationFuture.
 */
package com.facebook.location;

final class SingleLocationListener implements LocationPollerListener {
  final SingleLocationFuture future;

  SingleLocationListener(SingleLocationFuture future) {
    this.future = future;
  }

  @Override
  public final void onLocation(ImmutableLocation location) {
    future.onLocation(location);
  }

  @Override
  public final void onError(LocationException exception) {
    future.onError(exception);
  }
}
