/*
 * Builds the local, outgoing copy of a message the current viewer is sending. The full
 * buildMessage fills in defaulted inputs, finds the sender from the viewer context, gives photo
 * attachments that have no file a temp file path, and assembles a Message with fixed send-side
 * attributes. The shorter overload forwards to it with extra data left null and the message
 * timestamp set to be defaulted. Both overloads read the injected providers and clock on each
 * call, so a viewer context must be available when they run.
 */
package com.facebook.orca.sendmessage;

import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.common.tempfile.TempFileFactory;
import com.facebook.common.time.Clock;
import com.facebook.location.Coordinates;
import com.facebook.messaging.model.share.Share;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.MessageBuilder;
import com.facebook.messaging.model.threads.MessageType;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.Publicity;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.database.NeedsDbClock;
import com.facebook.orca.ids.IdGenerator;
import com.facebook.ui.media.attachments.AttachmentFactory;
import com.facebook.ui.media.attachments.MediaResource;
import com.facebook.ui.media.attachments.MediaResourceType;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Encapsulates building of Sent Messages.
 */
public class SentMessageFactory {

  /**
   * Providers are resolved on each build call: the viewer context every time, and the logged-in
   * user only when the viewer is not a page.
   */
  private final Provider<ViewerContext> viewerContextProvider;
  private final Provider<com.facebook.user.model.User> loggedInUserProvider;
  private final IdGenerator idGenerator;
  private final Clock clock;
  private final TempFileFactory tempFileFactory;
  private final AttachmentFactory attachmentFactory;

  @Inject
  public SentMessageFactory(Provider<ViewerContext> viewerContextProvider,
    @LoggedInUser Provider<com.facebook.user.model.User> loggedInUserProvider,
    IdGenerator idGenerator,
    @NeedsDbClock Clock clock,
    TempFileFactory tempFileFactory,
    AttachmentFactory attachmentFactory
  ) {
    this.viewerContextProvider = viewerContextProvider;
    this.loggedInUserProvider = loggedInUserProvider;
    this.idGenerator = idGenerator;
    this.clock = clock;
    this.tempFileFactory = tempFileFactory;
    this.attachmentFactory = attachmentFactory;
  }

  public final Message buildMessage(ThreadKey threadKey,
      ThreadViewSpec threadViewSpec,
      String offlineThreadingId,
      String txt,
      String channel,
      long timestampMs,
      long timestampEntryMs,
      Coordinates playerOrigin,
      List<MediaResource> attachedMediaList,
      List<Share> attachedShareList,
      Map<String, String> extraData,
      String appAttribution) {

    // A value of -1 for either timestamp means "use the clock"; both then take this single
    // reading, so they end up equal.
    long now = clock.now();
    if (timestampMs == -1L) {
      timestampMs = now;
    }
    if (timestampEntryMs == -1L) {
      timestampEntryMs = now;
    }
    // Null extra data becomes an empty immutable map, so the builder gets a map rather than null.
    if (extraData == null) {
      extraData = ImmutableMap.of();
    }

    // figure out the user we are
    ViewerContext viewerContext = viewerContextProvider.get();
    // Throws NullPointerException with this message when no viewer is available, before any
    // attachment work is done.
    Preconditions.checkNotNull(viewerContext, "Can't create a sent message without a viewer");
    String senderName;

    // Page contexts send with an empty sender name; user contexts use the logged-in user's display
    // name or full name.
    if (viewerContext.isPageContext()) {
      senderName = "";
    } else {
      senderName = loggedInUserProvider.get().getDisplayNameOrFullName();
    }

      // process out the pending attachments
      // (photos without a file get a temp file path).
      if (attachedMediaList != null) {
        List<MediaResource> realizedMediaList = Lists.newArrayList();
        int mediaNo = 0;
        // Only photos lacking a file are replaced; every other resource is copied through
        // unchanged, and list order is kept.
        for (MediaResource res : attachedMediaList) {
          if (res.getType() == MediaResourceType.PHOTO && res.getFile() == null) {
            StringBuilder name = new StringBuilder(40);
            // With offline id "abc" and two photos that have no file, the names are "abc_0.jpg"
            // and "abc_1.jpg"; with no offline id, the clock is read again for each such photo.
            String safeOfflineId = (offlineThreadingId == null) ? String.valueOf(clock.now()) :
              offlineThreadingId;
            name.append(safeOfflineId).append("_").append(mediaNo).append(".jpg");
            String tmpFile = tempFileFactory.getTempFilePath(name.toString());
            res = attachmentFactory.createAttachment(res, tmpFile);
            // Counts only the replaced photos, so a video or a photo that already has a file
            // between them leaves no gap in the numbering.
            ++mediaNo;
          }
          realizedMediaList.add(res);
        }
        attachedMediaList = realizedMediaList;
      }

    // A null share list is swapped for an empty mutable list, while a null media list is passed on
    // as null.
    if (attachedShareList == null) {
      attachedShareList = Lists.newArrayList();
    }

    // build the participant that represent the origination marker
    ParticipantInfo participantInfo = new ParticipantInfo(
            new UserKey(UserSourceType.FACEBOOK,
                        viewerContext.getUserId()),
            senderName,
            viewerContext.getUserId() + "@facebook.com");

    // other attributes
    String msgId = "sent." + offlineThreadingId;
    // The sorting key comes from the resolved message timestamp, not the entry timestamp; the id
    // is "sent." plus the offline threading id, e.g. "sent.abc".
    long sorting = IdGenerator.generateId(timestampMs);

    MessageBuilder messageBuilder = Message.newBuilder()
            .setThreadKey(threadKey)
            .setId(msgId)
            .setOfflineThreadingId(offlineThreadingId)
            .setText(txt)
            .setTimestampMs(timestampMs)
            .setTimestampEntryMs(timestampEntryMs)
            .setSortingKey(sorting)
            .setSender(participantInfo)
            .setCoordinates(playerOrigin)
            .setNonAuthoritative(true)
            .setMessageType(MessageType.SEND)
            .setSource("mobile")
            .setMediaResources(attachedMediaList)
            .setShares(attachedShareList)
            .setChannel(channel)
            .setExtraData(extraData)
            .setAppAttribution(appAttribution)
            .setPublicity(Publicity.DEFAULT);
    // Exactly one target is set: the thread id when the view spec has one, otherwise the spec's
    // user key.
    if (threadViewSpec.hasThreadId()) {
      messageBuilder.setThreadId(threadViewSpec.getThreadId());
    } else {
      messageBuilder.setUserKey(threadViewSpec.getUserKey());
    }


    Message msg = messageBuilder.build();

    return msg;
  }

  /**
   * Passes -1 as the message timestamp, so it becomes the clock time, and the caller's timestampMs
   * goes into the entry-timestamp slot; extra data is passed as null and so becomes an empty map.
   */
  public final Message buildMessage(ThreadKey threadKey,
      ThreadViewSpec threadViewSpec,
      String offlineThreadingId,
      String txt,
      String channel,
      long timestampMs,
      Coordinates playerOrigin,
      List<MediaResource> attachedMediaList,
      List<Share> attachedShareList,
      String appAttribution) {
    return buildMessage(
            threadKey,
            threadViewSpec,
            offlineThreadingId,
            txt,
            channel,
            -1L,
            timestampMs,
            playerOrigin,
            attachedMediaList,
            attachedShareList,
            null,
            appAttribution);
  }

}
