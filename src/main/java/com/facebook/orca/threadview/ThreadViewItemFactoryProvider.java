/*
 * Creates a new ThreadViewItemFactory on every get call, resolving the receipt mapper, sending
 * tracker and attachment helper from the injector.
 */
package com.facebook.orca.threadview;

import com.facebook.inject.ForwardingInjector;
import com.facebook.messaging.model.threads.SendingTracker;
import com.facebook.orca.attachments.AttachmentHelper;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;

public final class ThreadViewItemFactoryProvider
  extends ForwardingInjector
{
  private ThreadViewItemFactory createItemFactory()
  {
    // The neue mode flag is passed as an annotated provider, so the factory reads it while
    // building rows rather than once here.
    return new ThreadViewItemFactory(
      getInstanceOf(ReceiptRowMapper.class), 
      getInstanceOf(SendingTracker.class), 
      getInstanceOf(AttachmentHelper.class), 
      getAnnotatedClassProvider(Boolean.class, IsNeueModeEnabled.class));
  }

  @Override
  public final Object get()
  {
    return createItemFactory();
  }
}
