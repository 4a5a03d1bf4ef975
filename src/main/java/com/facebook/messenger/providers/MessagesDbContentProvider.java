/*
 * Exposes the library MessagesContentProvider under this package with no added behavior.
 */
package com.facebook.messenger.providers;

import com.facebook.orca.database.MessagesContentProvider;

public class MessagesDbContentProvider extends MessagesContentProvider {
}
