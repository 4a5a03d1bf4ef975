/*
 * Wraps an input stream and copies whatever remains of it to the target on writeTo, leaving both
 * streams open; a second call copies only what is left.
 */
package com.facebook.ui.media.cache;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class InputStreamDataWriter
    implements DataWriter
{
    final InputStream stream;

    InputStreamDataWriter(InputStream inputstream)
    {
        super();
        stream = inputstream;
    }

    @Override
    public final void writeTo(OutputStream outputstream) throws IOException
    {
        ByteStreams.copy(stream, outputstream);
    }
}
