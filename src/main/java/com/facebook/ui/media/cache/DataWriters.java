/*
 * Static factories that wrap a stream or a byte array as a DataWriter; nothing is read until
 * writeTo.
 */
package com.facebook.ui.media.cache;

import java.io.InputStream;

public final class DataWriters {
    public static DataWriter fromStream(InputStream stream)
    {
        return new InputStreamDataWriter(stream);
    }
    
    public static DataWriter fromBytes(byte bytes[])
    {
        return new ByteArrayDataWriter(bytes);
    }
}
