/*
 * Declares no fields or methods; LocationStatusManagerProvider builds a new instance on every get.
 */
package com.facebook.location;

public class LocationStatusManager {
}
