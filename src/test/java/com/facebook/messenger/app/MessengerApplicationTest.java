/*
 * Checks that the Robolectric application is a MessengerApplication whose injector has a provider
 * for every module class that c.a lists.
 */
package com.facebook.messenger.app;

import static org.junit.Assert.assertTrue;

import com.facebook.inject.FbInjector;
import com.facebook.inject.LibraryModule;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessengerApplicationTest {
  @Test
  public void startsWithTheModulesTheListerNames() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MessengerApplication);
    FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
    List<Class<? extends LibraryModule>> listed = new c.a().listModuleClasses("");
    // Each listed module class must be a key of the injector's provider map.
    assertTrue(injector.getProviderMap().keySet().containsAll(listed));
  }
}
