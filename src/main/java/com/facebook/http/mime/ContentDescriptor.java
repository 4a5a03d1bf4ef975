/*
 * Read-only description of content: its MIME type, subtype, charset and length.
 */
package com.facebook.http.mime;

public interface ContentDescriptor {
  String getMimeType();
  String getSubType();
  String getCharset();
  long getContentLength();

}
