/*
 * Holds the MIME type for ContentBody implementations and splits it once, in the constructor, into
 * a media type and a subtype.
 */
package com.facebook.http.mime;

public abstract class AbstractContentBody implements ContentBody {
  private final String mimeType;
  private final String mediaType;
  private final String subType;

  public AbstractContentBody(String mimeType) {
    if (mimeType == null) {
      throw new IllegalArgumentException("MIME type may not be null");
    } else {
      this.mimeType = mimeType;
      // The split happens at the first '/'. For example, "text/plain" gives "text" and "plain",
      // while "text" alone gives media type "text" and a null subtype.
      int i = mimeType.indexOf('/');
      if (i != -1) {
        this.mediaType = mimeType.substring(0, i);
        this.subType = mimeType.substring(i + 1);
        return;
      } else {
        this.mediaType = mimeType;
        this.subType = null;
        return;
      }
    }
  }

  @Override
  public final String getMimeType() {
    return mimeType;
  }

}
