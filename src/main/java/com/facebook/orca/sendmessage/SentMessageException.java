/*
 * Checked exception type that adds no fields or methods to Exception.
 */
package com.facebook.orca.sendmessage;

public final class SentMessageException extends Exception {
}
