/*
 * Tests the helpers that turn thread data into names and sent messages: SentMessageFactory,
 * ThreadParticipantCache, ThreadViewBooleanPref and ThreadNameView. setUp builds an injector with
 * an empty extra module and logs in user 1. That user then becomes the sender of built messages
 * and the viewer left out of participant names. thread() builds summaries whose sequence id and
 * canonical flag decide how the cache keys and formats names. layoutText() measures a
 * ThreadNameView at a fixed width and returns the text it actually laid out, which native graphics
 * mode measures with real font widths.
 */
package com.facebook.orca.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Layout;
import android.view.View;

import com.facebook.R;
import com.facebook.auth.status.LoginStatus;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.common.tempfile.TempFileFactory;
import com.facebook.common.util.TriState;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.location.Coordinates;
import com.facebook.location.CoordinatesBuilder;
import com.facebook.messaging.model.share.Share;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.MessageType;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.messaging.ui.name.ThreadNameData;
import com.facebook.messaging.ui.name.ThreadNameView;
import com.facebook.orca.ids.IdGenerator;
import com.facebook.orca.sendmessage.SentMessageFactory;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.testing.AppInjector;
import com.facebook.ui.media.attachments.AttachmentFactory;
import com.facebook.ui.media.attachments.MediaResource;
import com.facebook.ui.media.attachments.MediaResourceType;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserFbidIdentifier;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreadNamesTest {
  private FbInjector injector;

  @Before
  public void setUp() {
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
    // The id and name are stored before onLogin so the login status picks them up; the
    // sent-message test expects exactly this name on the sender.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(LoginStatus.USER_ID, "1").putString(LoginStatus.USER_NAME, "Ana Lima").commit();
    injector.getInstance(LoginStatus.class).onLogin();
  }

  private static ThreadParticipant participant(String id, String name) {
    return new ThreadParticipant(
        new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, id), name), 0);
  }

  private static ThreadSummary thread(String id, long sequenceId, boolean canonical,
      ThreadParticipant... participants) {
    // The participant cache compares the sequence id to decide whether cached names are stale. The
    // canonical flag marks a one-to-one thread, whose other person is shown by full name.
    return ThreadSummary.newBuilder().setThreadKey(ThreadKey.forThread(id))
        .setSequenceId(sequenceId).setCanonical(canonical)
        .setParticipants(ImmutableList.copyOf(participants)).build();
  }

  @Test
  public void sentMessageCarriesItsOfflineIdSenderPlaceMediaAndShares() {
    // Three media kinds: a photo with no file, a photo already backed by a file, and a resource
    // built from a URI alone. The checks below show that only the first is copied.
    MediaResource unsaved =
        new MediaResource(Uri.parse("content://photo/1"), MediaResourceType.PHOTO, null);
    MediaResource saved = new MediaResource(
        Uri.parse("content://photo/2"), MediaResourceType.PHOTO, new File("/kept.jpg"));
    MediaResource other = new MediaResource(Uri.parse("content://audio/3"));
    Share share = new Share("http://example.com", "link", null, null);
    Coordinates place =
        new CoordinatesBuilder().setLatitude(-23.5).setLongitude(-46.6).build();
    ThreadKey key = ThreadKey.forThread("t1");

    Message message = injector.getInstance(SentMessageFactory.class).buildMessage(key,
        ThreadViewSpec.forThreadKey(key), "off1", "oi", "mobile_chat", 1000L, place,
        ImmutableList.of(unsaved, saved, other), ImmutableList.of(share), "app");

    // The message id is the offline id with "sent." in front.
    assertEquals("sent.off1", message.getId());
    assertEquals("off1", message.getOfflineThreadingId());
    assertEquals("t1", message.getThreadId());
    assertEquals(MessageType.SEND, message.getMessageType());
    assertTrue(message.isNonAuthoritative());
    assertEquals("mobile", message.getSource());
    // The passed 1000 is kept as the entry time, while the send time comes from the current clock
    // and so is later.
    assertEquals(1000L, message.getTimestampEntryMs());
    assertTrue("sent now", message.getTimestampMs() > 1000L);
    // The sender is the user logged in during setUp, carrying the stored name and the email the
    // assertion spells out.
    assertEquals(new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, "1"), "Ana Lima",
        "1@facebook.com"), message.getSender());
    assertEquals("Ana Lima", message.getSender().getName());
    assertEquals("1@facebook.com", message.getSender().getEmail());
    assertSame(place, message.getCoordinates());
    assertEquals(ImmutableList.of(share), message.getShares());
    List<MediaResource> media = message.getMediaResources();
    // The file-less photo gets a temp file named after the offline id and its index 0, and keeps
    // its original URI. The other two come back as the very same objects.
    assertTrue(media.get(0).getFile().getPath().endsWith("temp/off1_0.jpg"));
    assertEquals(unsaved.getUri(), media.get(0).getUri());
    assertSame(saved, media.get(1));
    assertSame(other, media.get(2));
  }

  @Test
  public void pageSendsWithoutANameAndAUserSpecAddressesTheUser() {
    // Built by hand so the viewer context, a null second supplier and a clock fixed at 5000 ms are
    // under the test's control.
    SentMessageFactory pageFactory = new SentMessageFactory(
        () -> new ViewerContext("77", "token", true), () -> null,
        IdGenerator.getInstance(injector), () -> 5000L, TempFileFactory.getInstance(injector),
        AttachmentFactory.getInstance());
    ThreadViewSpec toUser =
        ThreadViewSpec.forRecipient(new RecipientInfo(new UserFbidIdentifier("2"), null));

    // With no thread key and a recipient spec, the message gets the recipient's user key and no
    // thread id, and the two -1 times are replaced by the clock's 5000.
    Message message = pageFactory.buildMessage(null, toUser, "off2", "oi", null, -1L, -1L,
        null, null, null, null, null);

    assertEquals("", message.getSender().getName());
    assertEquals(new UserKey(UserSourceType.FACEBOOK, "2"), message.getUserKey());
    assertNull(message.getThreadId());
    assertEquals(5000L, message.getTimestampMs());
    assertEquals(5000L, message.getTimestampEntryMs());
  }

  @Test
  public void participantNamesAreCachedPerSequenceIdAndDroppedAtLogout() {
    ThreadParticipantCache cache = injector.getInstance(ThreadParticipantCache.class);
    ThreadParticipant viewer = participant("1", "Ana Lima");

    // A canonical thread yields the other person's full name, and the viewer is left out.
    assertEquals(ImmutableList.of("Bea Souza"),
        cache.getParticipantNames(thread("t1", 1, true, viewer, participant("2", "Bea Souza"))));
    // A group yields first names, in participant order, again without the viewer.
    assertEquals(ImmutableList.of("Bea", "Caio"), cache.getParticipantNames(thread("t2", 1,
        false, viewer, participant("2", "Bea Souza"), participant("3", "Caio Lima"))));
    ThreadSummary renamed = thread("t2", 1, false, viewer, participant("2", "Beatriz Souza"),
        participant("3", "Caio Lima"));
    // Same thread and same sequence id as the cached entry, so the old names come back despite the
    // rename.
    assertEquals("same sequence id", ImmutableList.of("Bea", "Caio"),
        cache.getParticipantNames(renamed));
    // A new sequence id makes the entry stale, so the changed first name appears.
    assertEquals(ImmutableList.of("Beatriz", "Caio"), cache.getParticipantNames(
        renamed.toBuilder().setSequenceId(2).build()));
    // getParticipantInfos follows the same order and also leaves out the viewer.
    assertEquals(ImmutableList.of(new UserKey(UserSourceType.FACEBOOK, "2"),
        new UserKey(UserSourceType.FACEBOOK, "3")),
        ImmutableList.of(cache.getParticipantInfos(renamed).get(0).getUserKey(),
            cache.getParticipantInfos(renamed).get(1).getUserKey()));

    // Caches t3 first; logout then clears the cache, so the same sequence id with a renamed
    // participant gives the fresh name.
    cache.getParticipantNames(thread("t3", 1, false, viewer, participant("3", "Caio Lima"),
        participant("4", "Davi Melo")));
    injector.getInstance(LoginStatus.class).onLogout();
    assertEquals(ImmutableList.of("Carla", "Davi"), cache.getParticipantNames(thread("t3", 1,
        false, viewer, participant("3", "Carla Lima"), participant("4", "Davi Melo"))));
  }

  @Test
  public void formerParticipantsAreDroppedFromTheSendersAndTheViewerIsLeftOut() {
    ThreadParticipantCache cache = injector.getInstance(ThreadParticipantCache.class);
    ParticipantInfo gone = participant("5", "Eva Reis").getParticipantInfo();
    ParticipantInfo stays = participant("6", "Fabio Dias").getParticipantInfo();
    // The senders are a former participant, a person not among the participants, and the viewer
    // under a shorter name. The participants are the viewer and user 3.
    ThreadSummary summary = thread("t4", 1, false, participant("1", "Ana Lima"),
        participant("3", "Caio Lima")).toBuilder()
        .setSenders(ImmutableList.of(gone, stays, participant("1", "Ana").getParticipantInfo()))
        .setFormerParticipants(ImmutableList.of(participant("5", "Eva Reis"))).build();

    // The former participant and the viewer drop out. The remaining sender comes before the
    // participants not already named.
    assertEquals(ImmutableList.of("Fabio", "Caio"), cache.getParticipantNames(summary));
  }

  @Test
  public void aViewPreferenceOfAOneToOneThreadFollowsTheOtherPerson() {
    ThreadSummary oneToOne = thread("t5", 1, true, participant("1", "Ana Lima"),
        participant("2", "Bea Souza"));
    // The resolver must know t5 as the canonical thread with user 2 before a spec naming only that
    // user can be mapped to it.
    injector.getInstance(ThreadSummaryResolver.class)
        .putThreadSummaries(ImmutableList.of(oneToOne));
    ThreadViewBooleanPref pref = injector.getInstance(ThreadViewBooleanPref.class);

    pref.setTriState(ThreadViewSpec.forThreadKey(ThreadKey.forThread("t5")), TriState.YES);

    // A value stored under the thread key is read back through a spec naming only the other
    // person, because both resolve to t5.
    assertEquals(TriState.YES, pref.getTriState(
        ThreadViewSpec.forRecipient(new RecipientInfo(new UserFbidIdentifier("2"), null))));
    // A thread with nothing stored reads UNSET.
    assertEquals(TriState.UNSET,
        pref.getTriState(ThreadViewSpec.forThreadKey(ThreadKey.forThread("t6"))));
    // Setting UNSET clears the stored value.
    pref.setTriState(ThreadViewSpec.forThreadKey(ThreadKey.forThread("t5")), TriState.UNSET);
    assertEquals(TriState.UNSET,
        pref.getTriState(ThreadViewSpec.forThreadKey(ThreadKey.forThread("t5"))));
  }

  private static String layoutText(ThreadNameView view, Object data, int widthPx) {
    view.setData(data);
    // Exact width with unbounded height, so the text wraps up to the view's maxLines and the
    // layout holds only what fits.
    view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    Layout layout = view.getLayout();
    return layout.getText().toString();
  }

  @Test
  public void threadNameViewShowsTheNameOrFitsTheParticipantsWithACountOfTheRest() {
    ThreadNameView view = new ThreadNameView(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build());
    ImmutableList<String> names = ImmutableList.of("Bea", "Caio", "Davi", "Eva", "Fabio",
        "Gil", "Hugo", "Iris", "Joana", "Karla", "Lia", "Mauro");

    // A named thread shows its name, even when participant names are available.
    assertEquals("Trip", layoutText(view, new ThreadNameData(true, "Trip", names), 300));
    assertEquals("Bea, Caio", layoutText(view, new ThreadNameData(false, null,
        ImmutableList.of("Bea", "Caio")), 1000));
    // With no participants at all, the view falls back to its fixed label.
    assertEquals("Only you", layoutText(view, new ThreadNameData(false, null,
        ImmutableList.<String>of()), 300));

    // 150 px is too narrow for twelve names in two lines, so the second line ends with a count of
    // the rest.
    String[] lines = layoutText(view, new ThreadNameData(false, null, names), 150).split("\n");
    assertEquals(2, lines.length);
    // For example, lines "Bea, Caio, Davi" and "Eva, 8 more" give more = 8 and shown = 4, which
    // sum to twelve; the check holds however many names the font fits.
    String more = lines[1].replaceAll(".* (\\d+) more$", "$1");
    int shown = (lines[0] + ", " + lines[1].replaceAll(", \\d+ more$", "")).split(", ").length;
    assertEquals("every name is shown or counted", names.size(),
        shown + Integer.parseInt(more));
    // The content description lists every name, even though the visible text is cut.
    assertEquals("Bea, Caio, Davi, Eva, Fabio, Gil, Hugo, Iris, Joana, Karla, Lia, Mauro",
        view.getContentDescription().toString());
  }

  @Test
  public void participantsOnlyViewIgnoresTheThreadName() {
    // With nameOption set to use_participants_names_only, the view joins the participant names
    // even when the data says the thread is named.
    ThreadNameView view = new ThreadNameView(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet()
            .addAttribute(R.attr.nameOption, "use_participants_names_only").build());

    assertEquals("Bea, Caio", layoutText(view,
        new ThreadNameData(true, "Trip", ImmutableList.of("Bea", "Caio")), 1000));
  }
}
