/*
 * Injector binding that builds a new ThreadParticipantCache from this injector's resolvers, avatar
 * helper and the viewer's UserKey.
 */
package com.facebook.orca.threads;

import com.facebook.inject.ForwardingInjector;
import com.facebook.orca.attachments.AvatarUtil;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.user.model.UserKey;

public final class ThreadParticipantCacheProvider extends ForwardingInjector {
    @Override
    public final Object get() {
        return new ThreadParticipantCache(getInstanceOf(ThreadSummaryResolver.class), getInstanceOf(AvatarUtil.class), getInstanceOf(ParticipantResolver.class), (UserKey) UserKey.fromInjector(this));
    }
}
