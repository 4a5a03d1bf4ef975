// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): the container the
// renderer would allocate; it keeps what Container keeps.
package com.facebook.reflex.core;

public class NativeContainer extends Container {
}
