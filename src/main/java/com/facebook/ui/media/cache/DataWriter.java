package com.facebook.ui.media.cache;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pushes its content into the given stream.
 */
public interface DataWriter {
	void writeTo(OutputStream stream) throws IOException;
}
