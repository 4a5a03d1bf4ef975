/*
 * A process-wide singleton that makes MediaResource values. It holds no state, so the shared
 * instance can be used from any thread.
 */
package com.facebook.ui.media.attachments;

import java.io.File;

/**
 * Makes the attachments that outgoing messages carry.
 */
public class AttachmentFactory {
  private static final AttachmentFactory INSTANCE = new AttachmentFactory();

  public static AttachmentFactory getInstance() {
    return INSTANCE;
  }

  /** The resource, kept in the file at the path. */
  public MediaResource createAttachment(MediaResource resource, String path) {
    // The given resource is left unchanged. The result keeps its URI and type and points at a new
    // File for the path.
    return new MediaResource(resource.getUri(), resource.getType(), new File(path));
  }
}
