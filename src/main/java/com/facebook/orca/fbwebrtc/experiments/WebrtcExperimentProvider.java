/*
 * Acts as the parser the experiment framework invokes to turn raw parameters into a
 * WebrtcExperimentConfig. A single process-wide instance is created lazily by getInstance under a
 * class lock. Creation runs inside the Singleton scope and the base context, and both are left in
 * finally blocks.
 */
package com.facebook.orca.fbwebrtc.experiments;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds config objects for the experiment registered in WebrtcExperimentRegistry; the framework
 * calls parse with that experiment's parameters.
 */
@Singleton
public class WebrtcExperimentProvider implements QuickExperimentParser {
    /**
     * Lazily set by getInstance and read and written only under the class lock.
     */
    private static WebrtcExperimentProvider instance;
    private final QuickExperimentController experimentConfigProvider;

    @Inject
    public WebrtcExperimentProvider(QuickExperimentController expConfigProvider) {
        this.experimentConfigProvider = expConfigProvider;
    }

    @Override
    public final Object parse(QuickExperimentParameters quickExperimentInfo) {
        // Builds a new config on every call and passes the parameters straight through; a null
        // argument yields a config that returns only defaults.
        return new WebrtcExperimentConfig(quickExperimentInfo);
    }

    public static WebrtcExperimentProvider getInstance(Injectable injectable) {
        // The class lock makes the null check and creation atomic, so concurrent callers get the
        // same instance.
        synchronized (WebrtcExperimentProvider.class) {
            if (instance == null) {
                ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
                // Scope and context are entered before creation and unwound in reverse order in
                // finally blocks, so a failing createInstance does not leave them entered.
                scopeRegistry.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectable.getInstanceOf(ContextScope.class);
                    contextScope.enterBaseContext();
                    try {
                        instance = createInstance(injectable.getApplicationInjector());
                    } finally {
                        contextScope.popContext();
                    }
                } finally {
                    scopeRegistry.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    private static WebrtcExperimentProvider createInstance(Injectable injectable) {
        // Dependencies come from the application injector passed in by getInstance, not from the
        // caller's injector.
        return new WebrtcExperimentProvider(injectable.getInstance(QuickExperimentController.class));
    }
}
