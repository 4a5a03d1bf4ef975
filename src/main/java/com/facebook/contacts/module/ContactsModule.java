/*
 * Wires the contacts feature into the injector and names the modules it depends on. Binds the
 * database helper, the caches, the fetcher, the upload classes and the contacts service handler.
 * Adds the clearer and the caches to the set of UserDataCleaner bindings. configureInjector then
 * routes the contacts operation types to the contacts queue, whose handler is the one bound here.
 * A gatekeeper supplies the chat context flag.
 */
package com.facebook.contacts.module;

import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.auth.status.LoginStatusModule;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.backgroundtasks.AbstractBackgroundTask;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.json.JsonModule;
import com.facebook.common.systemservice.ContentResolverProvider;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.config.app.AppConfigModule;
import com.facebook.contacts.ContactsDatabaseClearer;
import com.facebook.contacts.ContactsDatabaseClearerProvider;
import com.facebook.contacts.annotations.IsChatContextEnabled;
import com.facebook.contacts.cache.ChatContextCache;
import com.facebook.contacts.cache.ChatContextCacheProvider;
import com.facebook.contacts.cache.ContactCache;
import com.facebook.contacts.cache.ContactCacheProvider;
import com.facebook.contacts.cache.MobileAppDataCache;
import com.facebook.contacts.cache.MobileAppDataCacheProvider;
import com.facebook.contacts.cache.UserListCache;
import com.facebook.contacts.cache.UserListCacheProvider;
import com.facebook.contacts.database.ContactSerializer;
import com.facebook.contacts.database.ContactsDatabaseHelper;
import com.facebook.contacts.database.ContactsDatabaseHelperProvider;
import com.facebook.contacts.database.ContactsProvider;
import com.facebook.contacts.iterator.ContactsFetcher;
import com.facebook.contacts.server.ContactsOperationTypes;
import com.facebook.contacts.server.ContactsQueue;
import com.facebook.contacts.server.ContactsServiceHandler;
import com.facebook.contacts.tasks.FetchChatContextsTask;
import com.facebook.contacts.tasks.FetchChatContextsTaskProvider;
import com.facebook.contacts.upload.ContactsUploadManager;
import com.facebook.contacts.upload.ContactsUploadOperations;
import com.facebook.contacts.upload.ContactsUploader;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.gk.GatekeeperBooleanProvider;
import com.facebook.http.modules.HttpModule;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.user.module.UserModule;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The contacts: their store and caches (cleared at logout), the operations on them and the
 * upload of the address book on the contacts queue, and the background fetch of chat contexts.
 */
public class ContactsModule extends AbstractModule {
  @Override
  protected void configure() {
    // The bindings below resolve their dependencies from these modules, so each of them must be
    // installed.
    require(AppConfigModule.class);
    require(ExecutorsModule.class);
    require(FbServiceModule.class);
    require(HttpModule.class);
    require(JsonModule.class);
    require(LoginStatusModule.class);
    require(SharedPrefsModule.class);
    require(SystemServiceModule.class);
    require(TimeModule.class);
    require(UserModule.class);

    // A singleton, so every caller shares one database helper.
    bind(ContactsDatabaseHelper.class).toProvider(new ContactsDatabaseHelperProvider())
        .asSingleton();
    bind(ContactsDatabaseClearer.class).toProvider(new ContactsDatabaseClearerProvider());
    // The caches are singletons, so the instance cleared with user data is the same one the app
    // reads and writes.
    bind(ContactCache.class).toProvider(new ContactCacheProvider()).asSingleton();
    bind(ChatContextCache.class).toProvider(new ChatContextCacheProvider()).asSingleton();
    bind(UserListCache.class).toProvider(new UserListCacheProvider()).asSingleton();
    bind(MobileAppDataCache.class).toProvider(new MobileAppDataCacheProvider()).asSingleton();
    // Each class added here joins the set of UserDataCleaner bindings; a new cache that holds user
    // data needs its own add.
    bindMulti(UserDataCleaner.class).add(ContactsDatabaseClearer.class).add(ContactCache.class)
        .add(ChatContextCache.class).add(UserListCache.class).add(MobileAppDataCache.class);

    // Hands ViewerContext over as a provider rather than a value, so each fetch reads the current
    // viewer.
    bind(ContactsFetcher.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // The resolver, provider and serializer come from their getInstance methods;
        // ContactsProvider's is a single static instance.
        return new ContactsFetcher(ContentResolverProvider.getInstance(this),
            ContactsProvider.getInstance(this), ContactSerializer.getInstance(this),
            getProvider(ViewerContext.class));
      }
    });
    bind(ContactsUploadManager.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ContactsUploadManager(ContentResolverProvider.getInstance(this),
            getInstance(ApiMethodRunner.class), getInstance(ObjectMapper.class),
            getInstance(FbSharedPreferences.class));
      }
    });
    bind(ContactsUploader.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new ContactsUploader(getInstance(FbSharedPreferences.class),
            DefaultBlueServiceOperationFactory.getInstance(this));
      }
    });
    // The handler for the contacts queue. It gets the same singleton caches and the upload
    // manager, so queued operations and readers share state.
    bind(ServiceHandler.class).annotatedWith(ContactsQueue.class)
        .toProvider(new AbstractProvider() {
          @Override
          public Object get() {
            return new ContactsServiceHandler(getInstance(ApiMethodRunner.class),
                ContentResolverProvider.getInstance(this), ContactsProvider.getInstance(this),
                ContactSerializer.getInstance(this), getInstance(ContactCache.class),
                getInstance(ChatContextCache.class), getInstance(ContactsUploadManager.class));
          }
        });

    // The flag comes from the gatekeeper named here and is read through the IsChatContextEnabled
    // annotation.
    bind(Boolean.class).annotatedWith(IsChatContextEnabled.class)
        .toProvider(new GatekeeperBooleanProvider("messenger_chat_context_android"));
    bind(FetchChatContextsTask.class).toProvider(new FetchChatContextsTaskProvider());
    // Adds the chat context fetch to the set of background tasks.
    bindMulti(AbstractBackgroundTask.class).add(FetchChatContextsTask.class);
  }

  @Override
  public void configureInjector(FbInjector injector) {
    super.configureInjector(injector);
    // Maps each contacts operation type, including the address-book upload, to ContactsQueue,
    // whose ServiceHandler is the ContactsServiceHandler bound in configure. A new contacts
    // operation needs its own line here as well.
    OperationQueueRegistry queues = OperationQueueRegistry.getInstance(injector);
    queues.register(ContactsOperationTypes.ADD_CONTACT, ContactsQueue.class);
    queues.register(ContactsOperationTypes.DELETE_CONTACT, ContactsQueue.class);
    queues.register(ContactsOperationTypes.UPDATE_CONTACT_IS_MESSENGER_USER, ContactsQueue.class);
    queues.register(ContactsOperationTypes.FETCH_CHAT_CONTEXTS, ContactsQueue.class);
    queues.register(ContactsUploadOperations.UPLOAD_CONTACTS, ContactsQueue.class);
  }
}
