/*
 * Turns the experiment's parameters into an AlarmFixConfig. parse hands off to parseConfig, which
 * reads the "fix_enabled" flag. getInstance creates one shared, stateless instance under the class
 * lock, inside the Singleton and context scopes.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlarmFixExperimentFactory implements QuickExperimentParser {
    private static AlarmFixExperimentFactory instance;

    public static AlarmFixExperimentFactory getInstance(InjectorLike injectorLike) {
        synchronized (AlarmFixExperimentFactory.class) {
            if (instance == null) {
                ScopeRegistry scopes = ScopeRegistry.get();
                scopes.enterScope(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        injectorLike.getScopeAwareInjector();
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopes.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }

    /**
     * The result is always an AlarmFixConfig, declared as Object to fit the parser interface.
     */
    @Override
    public final Object parse(QuickExperimentParameters parameters) {
        return parseConfig(parameters);
    }

    private static AlarmFixConfig parseConfig(QuickExperimentParameters parameters) {
        // If "fix_enabled" is absent, false is passed as the default, so the fix stays off.
        return new AlarmFixConfig(parameters.getBoolean("fix_enabled", false));
    }

    private static AlarmFixExperimentFactory createInstance() {
        return new AlarmFixExperimentFactory();
    }

    @Inject
    public AlarmFixExperimentFactory() {
    }
}
