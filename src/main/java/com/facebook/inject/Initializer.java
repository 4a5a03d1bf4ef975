package com.facebook.inject;

/**
 * Interface for a Provider which does not produce a value, instead it is handed an instance and
 * allowed to mutate it.
 */
public interface Initializer<T> {

  /**
   * Allow an Initializer to further initialize an existing instance.
   */
  public void inject(T o);

}
