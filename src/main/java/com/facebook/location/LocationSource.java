package com.facebook.location;

/**
 * A source of device locations.
 */
interface LocationSource {
}
