/*
 * Supplies SentMessageFactory to the injection framework: each get() call builds a new factory,
 * passing providers for the viewer context and for the LoggedInUser-qualified User, and looking up
 * the ID generator, database clock and temp file factory through this injector.
 */
package com.facebook.orca.sendmessage;

import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.common.tempfile.TempFileFactory;
import com.facebook.common.time.Clock;
import com.facebook.inject.ForwardingInjector;
import com.facebook.orca.database.DbClockProvider;
import com.facebook.orca.ids.IdGenerator;
import com.facebook.ui.media.attachments.AttachmentFactory;
import com.facebook.user.model.User;

/**
 * Creates SentMessageFactory instances with their injected dependencies.
 */
public final class SentMessageFactoryProvider extends ForwardingInjector {
  @Override
  public final Object get() {
    return createFactory();
  }

  /**
   * AttachmentFactory is the only dependency fetched without passing this injector.
   */
  private SentMessageFactory createFactory() {
    return new SentMessageFactory(getClassProviderOf(ViewerContext.class),
     getAnnotatedClassProvider(User.class, LoggedInUser.class),
             (IdGenerator)IdGenerator.getInstance(this),
             (Clock)DbClockProvider.getInstance(this),
    (TempFileFactory)TempFileFactory.getInstance(this),
    (AttachmentFactory)AttachmentFactory.getInstance()
    );
  }
}
