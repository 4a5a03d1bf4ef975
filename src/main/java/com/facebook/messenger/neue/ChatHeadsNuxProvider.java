/*
 * Supplies a Boolean that is true only when the chat-heads-enabled provider gives true and the
 * NUX-pending provider gives false. Both inner providers are read again on each get(), so the
 * result follows their current values.
 */
package com.facebook.messenger.neue;

import com.facebook.orca.chatheads.annotations.DefaultIsChatHeadsEnabled;
import com.facebook.orca.neue.annotations.IsNeueNuxPending;

import javax.inject.Inject;
import javax.inject.Provider;

public class ChatHeadsNuxProvider
    implements Provider
{

    private final Provider<Boolean> chatHeadsEnabledProvider;
    private final Provider<Boolean> nuxPendingProvider;

    private Boolean shouldShowNeueNux()
    {
        // Example: enabled=true and pending=false gives true, while enabled=true and pending=true
        // gives false. With enabled=false the result is false and pending is never read, because
        // && short-circuits.
        return Boolean.valueOf(chatHeadsEnabledProvider.get().booleanValue() && !nuxPendingProvider.get().booleanValue());
    }

    @Override
    public final Object get()
    {
        return shouldShowNeueNux();
    }

    @Inject
    public ChatHeadsNuxProvider(@DefaultIsChatHeadsEnabled Provider<Boolean> chatHeadsEnabled, @IsNeueNuxPending Provider<Boolean> nuxPending)
    {
        chatHeadsEnabledProvider = chatHeadsEnabled;
        nuxPendingProvider = nuxPending;
    }
}
