package com.facebook.ui.media.cache;

import java.io.OutputStream;

/**
 * Pushes its content into the given stream; declares no checked exceptions.
 */
public interface DataWriter {
	void writeTo(OutputStream stream);
}
