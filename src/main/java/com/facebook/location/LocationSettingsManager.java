/*
 * An empty class with no state or behaviour, created by its provider.
 */
package com.facebook.location;

public class LocationSettingsManager {
}
