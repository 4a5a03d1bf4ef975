/*
 * Both public methods run the same filter over the message's media list, keeping either the photo
 * resources or everything else. Together they split the list, with each resource in exactly one
 * result, in its original order.
 */
package com.facebook.orca.attachments;

import com.facebook.messaging.model.threads.Message;
import com.facebook.ui.media.attachments.MediaResource;
import com.facebook.ui.media.attachments.MediaResourceType;
import com.google.common.collect.ImmutableList;

/**
 * Splits a message's media into the photos a row shows as images and the other attachments.
 */
public class AttachmentHelper {
  public ImmutableList<MediaResource> getImageAttachments(Message message) {
    return filter(message, true);
  }

  public ImmutableList<MediaResource> getOtherAttachments(Message message) {
    return filter(message, false);
  }

  private static ImmutableList<MediaResource> filter(Message message, boolean photos) {
    ImmutableList.Builder<MediaResource> media = ImmutableList.builder();
    // A message with no media list gives an empty list, never null.
    if (message.getMediaResources() != null) {
      for (MediaResource resource : message.getMediaResources()) {
        // Keeps a resource when whether it is a photo matches the kind asked for, so with photos
        // false every non-photo type passes.
        if ((resource.getType() == MediaResourceType.PHOTO) == photos) {
          media.add(resource);
        }
      }
    }
    return media.build();
  }
}
