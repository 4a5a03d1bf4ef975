/*
 * Exercises the injector end to end under Robolectric: each test builds an FbInjector from modules
 * through create, then checks what its lookups return or throw. The modules cover value and
 * provider bindings, annotated bindings, an alias from one key to another, multibindings, a member
 * injector for components, and the singleton and context scopes. The static counters in
 * sharedConfigured and Counted are shared by every test, so the tests that read them reset them
 * first.
 */
package com.facebook.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InjectorTest {
  /**
   * Qualifier that keeps the String and Context bindings marked with it apart from the plain
   * bindings of the same types.
   */
  @BindingAnnotation
  @Retention(RetentionPolicy.RUNTIME)
  @interface Named {
  }

  /**
   * Counts runs of SharedModule.configure; servesTheBindingsOfItsModules expects 1 although both
   * AppModule and OtherModule require SharedModule.
   */
  static final AtomicInteger sharedConfigured = new AtomicInteger();

  public static class SharedModule extends AbstractModule {
    @Override
    protected void configure() {
      sharedConfigured.incrementAndGet();
      // AppModule binds Integer to 2 and the test expects 2 from getInstance(Integer.class), so
      // this value must be the one that loses.
      bindValue(Integer.class).toInstance(1);
      // The String that GreeterProvider, the CharSequence alias and TargetInjector all end up
      // returning.
      bind(String.class).annotatedWith(Named.class).toInstance("named");
    }
  }

  public static class Greeter {
    final String name;

    Greeter(String name) {
      this.name = name;
    }
  }

  public static class Target {
    Greeter greeter;
  }

  /**
   * Resolves the annotated String through getInstance only when get is called, so every Greeter it
   * builds depends on SharedModule's binding.
   */
  static class GreeterProvider extends AbstractProvider {
    @Override
    public Object get() {
      return new Greeter(getInstance(String.class, Named.class));
    }
  }

  /**
   * Fills Target.greeter from the Greeter binding, so an injected Target gets its Greeter through
   * GreeterProvider.
   */
  static class TargetInjector extends ModuleInjector {
    @Override
    public void injectMembers(Object instance) {
      ((Target) instance).greeter = getInstance(Greeter.class);
    }
  }

  public static class AppModule extends AbstractModule {
    @Override
    protected void configure() {
      // OtherModule requires the same module; the test checks that the injector still configures
      // it once.
      require(SharedModule.class);
      bind(Integer.class).toInstance(2);
      bind(Greeter.class).toProvider(new GreeterProvider());
      // Aliases CharSequence to the annotated String binding, so getInstance(CharSequence.class)
      // yields "named".
      bind(CharSequence.class).to(String.class, Named.class);
      // The set holds two elements; the Integer element resolves through the Integer binding,
      // which is why the set contains 2 and not 1.
      bindMulti(Object.class).add(Greeter.class).add(Integer.class);
      // Declared with no elements, so getSet(Runnable.class) returns an empty set instead of
      // failing.
      declareMultiBinding(Runnable.class);
      getBinder().bindComponent(Target.class).toProvider(new TargetInjector());
    }
  }

  public static class OtherModule extends AbstractModule {
    @Override
    protected void configure() {
      require(SharedModule.class);
    }
  }

  /**
   * Builds an injector on the Robolectric application from the given modules, copied in their
   * order.
   */
  private static FbInjector create(Module... modules) {
    return FbInjectorImpl.create(RuntimeEnvironment.getApplication(), ImmutableList.copyOf(modules));
  }

  @Test
  public void servesTheBindingsOfItsModules() {
    sharedConfigured.set(0);
    FbInjector injector = create(new AppModule(), new OtherModule());

    // One configure run for two modules that require SharedModule.
    assertEquals(1, sharedConfigured.get());
    assertEquals(Integer.valueOf(2), injector.getInstance(Integer.class));
    assertEquals("named", injector.getInstance(String.class, Named.class));
    assertEquals("named", injector.getInstance(CharSequence.class));
    assertEquals("named", injector.getInstance(Greeter.class).name);
    assertEquals(2, injector.getSet(Object.class).size());
    assertTrue(injector.getSet(Object.class).contains(2));
    assertEquals(ImmutableSet.of(), injector.getSet(Runnable.class));

    Target target = new Target();
    injector.injectComponent(Target.class, target);
    assertEquals("named", target.greeter.name);
  }

  @Test
  public void refusesWhatIsNotBound() {
    FbInjector injector = create(new AppModule());
    try {
      // A lookup of an unbound key fails at call time with IllegalArgumentException.
      injector.getInstance(Long.class);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      // requireBinding of an unbound key fails while the injector is created, with
      // IllegalStateException rather than the lookup-time exception.
      create(new AbstractModule() {
        @Override
        protected void configure() {
          requireBinding(Long.class);
        }
      });
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  /**
   * Counts constructions and records whether each ran inside the Singleton scope.
   */
  static class Counted {
    static final AtomicInteger created = new AtomicInteger();
    /**
     * Initialized during construction, so it captures the scope that is active while the provider
     * runs.
     */
    final boolean inSingletonScope = ScopeRegistry.getInstance().isInScope(Singleton.class);

    Counted() {
      created.incrementAndGet();
    }
  }

  @Test
  public void singletonsAreBuiltOnceInsideTheSingletonScope() {
    Counted.created.set(0);
    FbInjector injector = create(new AbstractModule() {
      @Override
      protected void configure() {
        bind(Counted.class).toProvider(() -> new Counted()).asSingleton();
      }
    });
    Counted counted = injector.getInstance(Counted.class);
    // Same instance twice, built once, built inside the Singleton scope, and the scope is left
    // again once the lookup returns.
    assertSame(counted, injector.getInstance(Counted.class));
    assertEquals(1, Counted.created.get());
    assertTrue(counted.inSingletonScope);
    assertTrue(!ScopeRegistry.getInstance().isInScope(Singleton.class));
  }

  @Test
  public void contextScopedObjectsAreOnePerCachingContextOrForTheApplication() {
    FbInjector injector = create(new AbstractModule() {
      @Override
      protected void configure() {
        bind(Object.class).toProvider(() -> new Object()).in(ContextScoped.class);
      }
    });
    // A CachingContext supplies the cache that holds its context-scoped instances.
    CachingContext first = new CachingContext();
    Object instance = FbInjector.get(first).getInstance(Object.class);

    assertSame(instance, FbInjector.get(first).getInstance(Object.class));
    // A second CachingContext has its own cache and so gets a different instance.
    assertNotSame(instance, FbInjector.get(new CachingContext()).getInstance(Object.class));
    // Through the application injector the object is also stable across calls, but distinct from
    // the CachingContext instance.
    assertSame(injector.getInstance(Object.class), injector.getInstance(Object.class));
    assertNotSame(instance, injector.getInstance(Object.class));
    try {
      // A plain Activity is not a CachingContext; the context-scoped lookup through it is expected
      // to throw ScopeException.
      FbInjector.get(Robolectric.buildActivity(Activity.class).get()).getInstance(Object.class);
      fail();
    } catch (ScopeException expected) {
    }
  }

  @Test
  public void anActivityContextCannotBeCapturedBySingletons() {
    final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    FbInjector injector = create(new AbstractModule() {
      @Override
      protected void configure() {
        // A singleton whose provider would hand out the activity's Context.
        bind(Context.class).annotatedWith(Named.class)
            .toProvider(() -> FbInjector.get(activity).getInstance(Context.class)).asSingleton();
      }
    });

    // The activity's injector returns the activity itself, while the application injector returns
    // the application.
    assertSame(activity, FbInjector.get(activity).getInstance(Context.class));
    assertSame(RuntimeEnvironment.getApplication(), injector.getInstance(Context.class));
    try {
      // Building that singleton would keep the activity, so the lookup must throw ScopeException.
      injector.getInstance(Context.class, Named.class);
      fail();
    } catch (ScopeException expected) {
    }
  }

  /**
   * Wraps the application and acts as the SimpleCache behind the context scope; each instance has
   * its own map, hence one object per CachingContext.
   */
  static class CachingContext extends android.content.ContextWrapper
      implements com.facebook.common.cache.SimpleCache {
    private final java.util.Map<Object, Object> values = new java.util.HashMap<>();

    CachingContext() {
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    public Object get(Object key) {
      return values.get(key);
    }

    @Override
    public void put(Object key, Object value) {
      values.put(key, value);
    }
  }
}
