package com.facebook.content;

/**
 * The receiver through which a broadcast reached an {@link ActionReceiver}.
 */
public interface ReceiverHandle {
}
