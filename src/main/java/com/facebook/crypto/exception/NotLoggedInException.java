/*
 * Unchecked exception with a fixed message for a key request made while no user is logged in.
 */
package com.facebook.crypto.exception;

/**
 * A key was asked for while no user is logged in.
 */
public class NotLoggedInException extends RuntimeException {
  public NotLoggedInException() {
    super("No user is logged in");
  }
}
