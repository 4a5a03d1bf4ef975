/*
 * Writes a held byte array to a stream in one write call and turns any IOException into an
 * undeclared throw, so writeTo needs no throws clause.
 */
package com.facebook.ui.media.cache;

import java.io.IOException;
import java.io.OutputStream;

final class ByteArrayDataWriter
    implements DataWriter
{
    /**
     * Stored by reference, so later changes to the caller's array show up in what is written.
     */
    final byte bytes[];

    ByteArrayDataWriter(byte data[])
    {
        super();
        bytes = data;
    }

    @Override
    public final void writeTo(OutputStream outputstream)
    {
        try
        {
            outputstream.write(bytes);
        }
        catch(IOException ioexception)
        {
            throw ByteArrayDataWriter.<RuntimeException>rethrowUnchecked(ioexception);
        }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
