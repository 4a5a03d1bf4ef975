/*
 * Exposes the library PropertiesContentProvider under this package with no added behavior.
 */
package com.facebook.messenger.providers;

import com.facebook.database.properties.PropertiesContentProvider;

public class DbPropertiesContentProvider extends PropertiesContentProvider {
}
