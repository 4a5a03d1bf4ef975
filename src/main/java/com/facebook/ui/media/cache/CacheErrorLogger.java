/*
 * Reports media-cache errors. logKeyedError first tells every registered listener which key
 * failed, then passes on to logError. logError builds one report, sends it to the error reporter
 * only when the logging flag is YES and the category is not throttled, and always appends it to
 * the shared CacheDiagnostics buffer. Throttling is per category name and uses a concurrent map of
 * last-sent times read from the injected clock.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.errorreporting.ErrorReport;
import com.facebook.common.errorreporting.ErrorReportBuilder;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.TriState;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class CacheErrorLogger
{
    private static CacheErrorLogger instance;
    private static final Class<?> clazz = CacheErrorLogger.class;
    /**
     * Window for repeats of one category; a gap exactly equal to it still counts as throttled,
     * because isThrottled compares with <=.
     */
    private static final long THROTTLE_PERIOD_MS = 0x1b7740L;
    private final Set<CacheErrorListener> listeners;
    /**
     * Maps a category name to the clock time of its last sent report, and is only written when a
     * report is let through.
     */
    private final ConcurrentMap<String, Long> lastLoggedTimes;
    private final com.facebook.common.time.Clock clock;
    private final ErrorReporter errorReporter;
    private final CacheDiagnostics diagnostics;
    private final Provider<TriState> loggingEnabled;

    @Inject
    public CacheErrorLogger(com.facebook.common.time.Clock clock1, @IsCacheErrorLoggingEnabled Provider<TriState> provider, ErrorReporter reporter, CacheDiagnostics cachediagnostics, Set<CacheErrorListener> set)
    {
        super();
        clock = clock1;
        loggingEnabled = provider;
        errorReporter = reporter;
        lastLoggedTimes = Maps.newConcurrentMap();
        diagnostics = cachediagnostics;
        // The injected set is copied into a new HashSet, and a null set leaves it empty.
        listeners = Sets.newHashSet();
        if(set != null)
        {
            listeners.addAll(set);
        }
    }

    public static CacheErrorLogger getInstance(Injectable injectable)
    {
        ScopeRegistry scoperegistry;
        synchronized(CacheErrorLogger.class)
        {
            if(instance == null)
            {
                scoperegistry = ScopeRegistry.getInstance();
                scoperegistry.enterScope(javax.inject.Singleton.class);
                try
                {
                    ContextScope contextscope = (ContextScope)injectable.getInstance(ContextScope.class);
                    contextscope.enter();
                    try
                    {
                        Injectable applicationInjector = injectable.getApplicationInjector();
                        // The dependencies come from the application injector, and
                        // CacheDiagnostics.getInstance supplies the same diagnostics object used
                        // everywhere else.
                        instance = createInstance(applicationInjector);
                    }
                    finally
                    {
                        contextscope.exit();
                    }
                }
                finally
                {
            		scoperegistry.exitScope(javax.inject.Singleton.class);
                }
            }
        }
        return instance;
    }

    @VisibleForTesting
    private boolean isLoggingEnabled()
    {
        // Only YES enables reporting; any other value disables it.
        return loggingEnabled.get() == TriState.YES;
    }
    
    @VisibleForTesting
    private boolean shouldLog(String categoryName)
    {
        // Short-circuits, so while logging is disabled isThrottled is not called, no times are
        // recorded, and the first report after enabling goes out at once.
        return isLoggingEnabled() && !isThrottled(categoryName);
    }
    
    @VisibleForTesting
    private static ErrorReport buildReport(CacheErrorCategory category, Class<?> sourceClass, String message, @Nullable Throwable throwable)
    {
        // The category becomes MEDIACACHE_ERROR_ plus the enum name, and the message is the class
        // name, a colon and the text; for class com.x.Foo and message bad it reads com.x.Foo:bad.
        ErrorReportBuilder builder = ErrorReport.newBuilder((new StringBuilder("MEDIACACHE_ERROR_")).append(category.name()).toString(), (new StringBuilder()).append(sourceClass.getName()).append(":").append(message).toString()).setSampleRate(1);
        if(throwable != null)
        {
            builder.setCause(throwable);
        }
        return builder.build();
    }

    private static CacheErrorLogger createInstance(Injectable injectable)
    {
        return new CacheErrorLogger((com.facebook.common.time.Clock)ClockProvider.getInstance(injectable), injectable.getProvider(TriState.class, IsCacheErrorLoggingEnabled.class), injectable.getInstance(ErrorReporter.class), CacheDiagnostics.getInstance(injectable), injectable.getSet(CacheErrorListener.class));
    }
    
    @VisibleForTesting
    private boolean isThrottled(String categoryName)
    {
        long now = clock.now();
        Long lastLogged = (Long)lastLoggedTimes.get(categoryName);
        // Example: a category last sent at 100 and asked again at 100 plus the period is
        // throttled, and the stored 100 stays; the first call after that window stores its own
        // time and is let through.
        if(lastLogged != null && now - lastLogged.longValue() <= THROTTLE_PERIOD_MS)
        {
            return true;
        }else
        {
            lastLoggedTimes.put(categoryName, Long.valueOf(now));
            return false;
        }    
    }

    public final void logKeyedError(CacheKey key, CacheErrorCategory category, Class<?> sourceClass, String message, @Nullable Throwable throwable)
    {
        // Listeners hear every keyed error, before and regardless of throttling or the logging
        // flag.
        if(!listeners.isEmpty())
        {
            Iterator<CacheErrorListener> iterator = listeners.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                CacheErrorListener cacheerrorlistener = (CacheErrorListener)iterator.next();
                cacheerrorlistener.onEntryError(key);
                
            } while(true);
        }
        logError(category, sourceClass, message, throwable);
    }

    public final void logError(CacheErrorCategory category, Class<?> sourceClass, String message, @Nullable Throwable throwable)
    {
        // The report is built before the check because the diagnostics buffer receives every
        // report, including throttled ones.
        ErrorReport report = buildReport(category, sourceClass, message, throwable);
        if(shouldLog(category.name()))
        {
            errorReporter.report(report);
        }
        diagnostics.appendReport(report);
    }
}
