/*
 * Injection module for the thread view. configure first declares the modules it requires, then
 * registers member injectors for AddMembersActivity and ThreadNameDialogFragment. It also binds
 * the row factory, the receipt mapper and a few helpers. SendingTracker and AttachmentHelper are
 * each bound to a single instance, while the other bindings go through providers.
 */
package com.facebook.orca.threadview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.facebook.auth.annotations.ViewerContextUserKey;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.systemservice.ActivityProvider;
import com.facebook.contacts.module.ContactsModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.messaging.model.threads.SendingTracker;
import com.facebook.messenger.app.MessengerModule;
import com.facebook.orca.attachments.AttachmentHelper;
import com.facebook.orca.chatheads.ChatHeadsModule;
import com.facebook.orca.presence.PresenceModule;
import com.facebook.orca.server.MessagesServiceModule;
import com.facebook.orca.threads.ThreadsModule;
import com.facebook.user.model.UserKey;
import com.facebook.widget.titlebar.TitleBarManager;

/**
 * The thread view: its rows and what they are built from, and the members injectors of the
 * add-members screen and the thread-name dialog.
 */
public class ThreadViewModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ExecutorsModule.class);
    require(ThreadsModule.class);
    require(MessagesServiceModule.class);
    require(ContactsModule.class);
    require(PresenceModule.class);
    require(ChatHeadsModule.class);
    require(MessengerModule.class);

    getBinder().bindComponent(AddMembersActivity.class)
        .toProvider(new AddMembersActivityInjector());
    getBinder().bindComponent(ThreadNameDialogFragment.class)
        .toProvider(new ThreadNameDialogFragmentInjector());

    bind(ThreadViewItemFactory.class).toProvider(new ThreadViewItemFactoryProvider());
    // The mapper receives a provider of the viewer's UserKey rather than the key itself, so it can
    // obtain the key when it needs it.
    bind(ReceiptRowMapper.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ReceiptRowMapper(
            getAnnotatedClassProvider(UserKey.class, ViewerContextUserKey.class));
      }
    });
    // toInstance shares one tracker among everything the injector hands it to.
    bind(SendingTracker.class).toInstance(new SendingTracker());
    bind(AttachmentHelper.class).toInstance(new AttachmentHelper());
    bind(InputMethodManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Looked up from the injector's Context each time the binding is provided.
        return getInstanceOf(Context.class).getSystemService(Context.INPUT_METHOD_SERVICE);
      }
    });
    bind(TitleBarManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new TitleBarManager(ActivityProvider.getInstance(this));
      }
    });
  }
}
