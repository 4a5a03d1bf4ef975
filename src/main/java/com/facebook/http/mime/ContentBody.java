/*
 * Describes content that can also write itself to a stream and report its transfer encoding.
 */
package com.facebook.http.mime;

import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor {
  public void writeTo(OutputStream out);
  public String getTransferEncoding();

}
