/*
 * Supplies the application's roster of top-level library modules through the ModuleClassLister
 * interface. The single method keeps no state and reads no input. It can be called any number of
 * times, in any order and from any thread, and every call yields an equal list of the same fifty
 * classes. The roster runs from startup and system helpers through experiments, UI plumbing,
 * networking and GraphQL, and users and contacts, up to the messaging features.
 */
package c;

import com.facebook.actionbar.ActionBarModule;
import com.facebook.auth.status.LoginStatusModule;
import com.facebook.backgroundtasks.BackgroundTaskModule;
import com.facebook.camera.CameraModule;
import com.facebook.common.activitylistener.ActivityListenerModule;
import com.facebook.common.alarm.experiment.AlarmFixModule;
import com.facebook.common.defaults.EmptyModule;
import com.facebook.common.format.ByteSizeModule;
import com.facebook.common.idleexecutor.IdleExecutorModule;
import com.facebook.common.localejoin.LocaleModule;
import com.facebook.common.lowmemory.LowMemoryModule;
import com.facebook.common.market.MarketModule;
import com.facebook.common.metadata.MetaDataModule;
import com.facebook.common.noncriticalinit.NonCriticalModule;
import com.facebook.common.phonenumber.PhoneNumberModule;
import com.facebook.common.relativetime.RelativeTimeModule;
import com.facebook.common.services.SystemServicesModule;
import com.facebook.contacts.module.ContactsModule;
import com.facebook.crypto.CryptoModule;
import com.facebook.experiments.settings.MultiprocessModule;
import com.facebook.experiments.store.ExperimentStoreModule;
import com.facebook.graphql.cache.GraphqlCacheModule;
import com.facebook.graphql.query.GraphqlQueryModule;
import com.facebook.http.modules.HttpModule;
import com.facebook.inject.LibraryModule;
import com.facebook.inject.process.ModuleClassLister;
import com.facebook.interstitial.InterstitialModule;
import com.facebook.location.LocationModule;
import com.facebook.messenger.app.MessengerModule;
import com.facebook.messenger.neue.nux.NeueNuxModule;
import com.facebook.messenger.reflex.MessengerReflexModule;
import com.facebook.orca.chatheads.ChatHeadsModule;
import com.facebook.orca.contacts.ContactPickerModule;
import com.facebook.photos.mediapicker.MediaPickerModule;
import com.facebook.orca.fbwebrtc.WebrtcModule;
import com.facebook.orca.notify.NotifyModule;
import com.facebook.orca.prefs.OrcaPrefsModule;
import com.facebook.orca.presence.PresenceModule;
import com.facebook.orca.server.MessagesServiceModule;
import com.facebook.orca.threadlist.ThreadListModule;
import com.facebook.orca.threads.ThreadsModule;
import com.facebook.orca.threadview.ThreadViewModule;
import com.facebook.quickpromotion.QuickPromotionModule;
import com.facebook.reflex.ReflexModule;
import com.facebook.ui.frame.FrameCallbackModule;
import com.facebook.ui.images.cacheconfig.ImageCacheModule;
import com.facebook.ui.menu.ActivityMenuModule;
import com.facebook.ui.providers.UiModule;
import com.facebook.user.module.UserModule;
import com.facebook.user.tiles.UserTileModule;
import com.facebook.widget.animatablebar.AnimatableBarInitializer;
import com.facebook.messaging.ui.name.ThreadNameModule;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The module lister that ProcessModuleLoader loads by name: the top-level library modules of the
 * application. The application runs in one process, so every process gets the same list.
 */
public class a implements ModuleClassLister {
  @Override
  public List<Class<? extends LibraryModule>> listModuleClasses(String processSuffix) {
    // The explicit type argument pins the element type to Class<? extends LibraryModule>. Without
    // it, Java infers the type from fifty unrelated class literals, and since Guava's
    // ImmutableList is invariant the result might not fit the declared return type. It also makes
    // the compiler reject any entry that does not extend LibraryModule. The list keeps entries in
    // the order written and keeps duplicates. It throws UnsupportedOperationException on add or
    // remove, so callers cannot alter it. Registering another module takes its import plus one
    // entry here.
    return ImmutableList.<Class<? extends LibraryModule>>of(
        LoginStatusModule.class,
        ActivityListenerModule.class,
        AlarmFixModule.class,
        EmptyModule.class,
        ByteSizeModule.class,
        IdleExecutorModule.class,
        LocaleModule.class,
        LowMemoryModule.class,
        MarketModule.class,
        MetaDataModule.class,
        NonCriticalModule.class,
        BackgroundTaskModule.class,
        PhoneNumberModule.class,
        RelativeTimeModule.class,
        SystemServicesModule.class,
        CryptoModule.class,
        ExperimentStoreModule.class,
        MultiprocessModule.class,
        LocationModule.class,
        ActionBarModule.class,
        ActivityMenuModule.class,
        FrameCallbackModule.class,
        UiModule.class,
        AnimatableBarInitializer.class,
        HttpModule.class,
        GraphqlCacheModule.class,
        GraphqlQueryModule.class,
        InterstitialModule.class,
        ImageCacheModule.class,
        UserModule.class,
        UserTileModule.class,
        QuickPromotionModule.class,
        MessagesServiceModule.class,
        ContactsModule.class,
        WebrtcModule.class,
        MessengerModule.class,
        NeueNuxModule.class,
        ThreadsModule.class,
        NotifyModule.class,
        ChatHeadsModule.class,
        PresenceModule.class,
        ContactPickerModule.class,
        CameraModule.class,
        ThreadListModule.class,
        ThreadViewModule.class,
        OrcaPrefsModule.class,
        MediaPickerModule.class,
        ReflexModule.class,
        ThreadNameModule.class,
        MessengerReflexModule.class);
  }
}
