/*
 * Keeps a bounded text buffer of recent cache error reports and returns its whole contents as the
 * description for any throwable. Reports arrive through appendReport, one formatted line each, and
 * describeError only reads the buffer. A process-wide instance is built lazily by getInstance
 * under the class lock.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.diagnostics.DiagnosticsBuffer;
import com.facebook.common.errorreporting.ErrorDescriber;
import com.facebook.common.errorreporting.ErrorReport;
import com.facebook.common.util.StringUtil;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheDiagnostics
    implements ErrorDescriber
{
    private static CacheDiagnostics instance;
    private final int bufferSize = 4096;
    private final int maxLines = 20;
    private final DiagnosticsBuffer diagnostics = new DiagnosticsBuffer(bufferSize, maxLines);

    @Inject
    public CacheDiagnostics()
    {
        super();
    }

    private static CacheDiagnostics create()
    {
        return new CacheDiagnostics();
    }

    public static CacheDiagnostics getInstance(Injectable injectable)
    {
        ScopeRegistry scoperegistry;
        // The singleton scope is entered first and the context scope second, and both are left in
        // reverse order in nested finally blocks, so they are restored even if creation throws;
        // instance then stays null and the next call tries again.
        synchronized(CacheDiagnostics.class)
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
                    	injectable.getApplicationInjector();
                        instance = create();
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

    @Override
    public final String describeError(Throwable throwable)
    {
        // The throwable is ignored, so every error gets the same buffer text.
        return diagnostics.toString();
    }

    public final void appendReport(ErrorReport report)
    {
        DiagnosticsBuffer buffer = diagnostics;
        Object args[] = new Object[3];
        args[0] = report.getCategory();
        args[1] = report.getCause();
        args[2] = report.getMessage();
        // Each line joins category, cause and message with single spaces, in that order.
        buffer.add(StringUtil.format("%s %s %s", args));
    }
}
