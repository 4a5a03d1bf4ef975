/*
 * Binds what the contact picker needs into the injector: each binding is a provider whose get
 * builds its object from instances the injector already holds. The required modules are where
 * those instances come from, such as the contacts fetcher, presence manager, shared preferences
 * and app config. Feature gates are bound as Boolean under a qualifying annotation. Each gate's
 * get builds a new gate provider and returns that provider's value. Section lists are bound to the
 * one type SectionSource twice, under two qualifiers, so a caller picks the plain or the
 * searchable list by annotation alone.
 */
package com.facebook.orca.contacts;

import android.content.Context;

import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.lowmemory.LowMemoryModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.config.app.AppConfig;
import com.facebook.config.app.AppConfigModule;
import com.facebook.config.application.Product;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.module.ContactsModule;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.contacts.picker.SectionSource;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.orca.annotations.IsContactsUploadEnabled;
import com.facebook.orca.annotations.IsFavoriteGroupsAllowed;
import com.facebook.orca.annotations.IsFb4aBuild;
import com.facebook.orca.annotations.IsGroupChatPresenceEnabled;
import com.facebook.orca.annotations.IsInviteByPhoneEnabled;
import com.facebook.orca.annotations.IsSearchMessagesEnabled;
import com.facebook.orca.contacts.divebar.DiveBarConfig;
import com.facebook.orca.contacts.divebar.GroupChatPresenceProvider;
import com.facebook.orca.contacts.favorites.FavoriteGroupsAllowedProvider;
import com.facebook.orca.contacts.picker.GroupsFilter;
import com.facebook.orca.contacts.providers.ContactsSections;
import com.facebook.orca.contacts.providers.ContactsSectionsProvider;
import com.facebook.orca.contacts.providers.ContactsUploadProvider;
import com.facebook.orca.contacts.providers.Fb4aBuildProvider;
import com.facebook.orca.contacts.providers.InviteByPhoneProvider;
import com.facebook.orca.contacts.providers.SearchMessagesProvider;
import com.facebook.orca.contacts.providers.SearchableContactsSections;
import com.facebook.orca.contacts.providers.SearchableContactsSectionsProvider;
import com.facebook.orca.photos.tiles.ThreadTileViewDataFactory;
import com.facebook.orca.presence.PresenceModule;
import com.facebook.orca.threads.ThreadParticipantCache;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.presence.PresenceManager;
import com.facebook.widget.titlebar.TitleBarSupport;

/**
 * The contact picker: the sections it lists and their sources, the gates of its features, the
 * dive bar's config, and what its rows and the favorites screen need.
 */
public class ContactPickerModule extends AbstractModule {
  @Override
  protected void configure() {
    // The getInstance calls inside the providers below look up instances such as ContactsFetcher,
    // PresenceManager, FbSharedPreferences and AppConfig. Dropping a require can leave one of
    // those lookups with no binding.
    require(AppConfigModule.class);
    require(ContactsModule.class);
    require(ExecutorsModule.class);
    require(LowMemoryModule.class);
    require(PresenceModule.class);
    require(SharedPrefsModule.class);
    require(SystemServiceModule.class);
    require(TimeModule.class);

    // Built from the contacts fetcher, the presence manager and the chat context cache.
    // FriendsOfFriendsSource asks the injector for this same type to turn its contacts into rows.
    bind(ContactsSectionSource.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ContactsSectionSource(getInstance(ContactsFetcher.class),
            getInstance(PresenceManager.class), getInstance(ChatContextCache.class));
      }
    });
    // The filter matches groups by participant names, so it needs the thread participant cache.
    bind(GroupsFilter.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new GroupsFilter(getInstance(ThreadParticipantCache.class));
      }
    });
    // Same type, two qualifiers. Injecting SectionSource without one of these annotations does not
    // reach either binding.
    bind(SectionSource.class).annotatedWith(ContactsSections.class)
        .toProvider(new ContactsSectionsProvider());
    bind(SectionSource.class).annotatedWith(SearchableContactsSections.class)
        .toProvider(new SearchableContactsSectionsProvider());

    // Each call to get builds a fresh SearchMessagesProvider from shared preferences and app
    // config and returns its Boolean.
    bind(Boolean.class).annotatedWith(IsSearchMessagesEnabled.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new SearchMessagesProvider(getInstance(FbSharedPreferences.class),
                getInstance(AppConfig.class)).get();
          }
        });
    // Same pattern as the gate above: preferences and app config in, one Boolean out per lookup.
    bind(Boolean.class).annotatedWith(IsContactsUploadEnabled.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new ContactsUploadProvider(getInstance(FbSharedPreferences.class),
                getInstance(AppConfig.class)).get();
          }
        });
    bind(Boolean.class).annotatedWith(IsInviteByPhoneEnabled.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new InviteByPhoneProvider(getInstance(FbSharedPreferences.class),
                getInstance(AppConfig.class)).get();
          }
        });
    // Unlike the three gates above, this gate and the next one read only shared preferences, with
    // no AppConfig.
    bind(Boolean.class).annotatedWith(IsFavoriteGroupsAllowed.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new FavoriteGroupsAllowedProvider(getInstance(FbSharedPreferences.class)).get();
          }
        });
    // GroupsSource reads this gate through a Provider on every getRows call, so its value is
    // looked up per call there.
    bind(Boolean.class).annotatedWith(IsGroupChatPresenceEnabled.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new GroupChatPresenceProvider(getInstance(FbSharedPreferences.class)).get();
          }
        });
    // Derived from the configured Product, not from preferences.
    bind(Boolean.class).annotatedWith(IsFb4aBuild.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new Fb4aBuildProvider(getInstance(Product.class)).get();
      }
    });

    // Passes this provider itself to DiveBarConfig.getInstance instead of individual instances.
    bind(DiveBarConfig.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return DiveBarConfig.getInstance(this);
      }
    });
    // Needs only the Context.
    bind(TitleBarSupport.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new TitleBarSupport(getInstance(Context.class));
      }
    });
    // Built on the same thread participant cache as GroupsFilter.
    bind(ThreadTileViewDataFactory.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ThreadTileViewDataFactory(getInstance(ThreadParticipantCache.class));
      }
    });
  }
}
