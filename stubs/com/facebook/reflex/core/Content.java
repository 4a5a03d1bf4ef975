// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): what a container
// shows.
package com.facebook.reflex.core;

public class Content {
}
