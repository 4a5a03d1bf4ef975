/*
 * Injector provider that builds a new ParticipantInfoFactory on each get call, using the
 * ThreadParticipantCache and ParticipantResolver supplied by the injector.
 */
package com.facebook.orca.common.ui.widgets.text;

import com.facebook.inject.AbstractProvider;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.orca.threads.ThreadParticipantCache;

public final class ParticipantInfoFactoryProvider extends AbstractProvider
{
  private ParticipantInfoFactory createInstance()
  {
    return new ParticipantInfoFactory(getInstance(ThreadParticipantCache.class), getInstance(ParticipantResolver.class));
  }

  @Override
  public final Object get()
  {
    return createInstance();
  }
}
