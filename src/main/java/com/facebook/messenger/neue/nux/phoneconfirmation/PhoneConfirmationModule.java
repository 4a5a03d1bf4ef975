/*
 * Declares the modules the phone confirmation feature depends on and adds its handlers to shared
 * multibindings. configure installs the feature bindings, adds an SMS handler to the low-priority
 * SMS handler set and adds an auth component. configureInjector then maps both the request-code
 * and confirm-code operations to the same queue class, which needs a built injector to fetch the
 * registry from.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.auth.component.AuthComponent;
import com.facebook.base.BaseModule;
import com.facebook.fbservice.module.FbServiceModule;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.FbInjector;
import com.facebook.sms.SmsModule;
import com.facebook.sms.annotation.LowPriSmsHandler;
import com.facebook.sms.handler.SmsHandler;

public class PhoneConfirmationModule extends AbstractLibraryModule {
    private OperationQueueRegistry queue;

    @Override
    protected final void configure() {
        require(FbServiceModule.class);
        require(SmsModule.class);
        require(BaseModule.class);
        PhoneConfirmationBindings.bind(getBinder());
        bindMulti(SmsHandler.class, LowPriSmsHandler.class).add(PhoneConfirmationSmsHandler.class);
        bindMulti(AuthComponent.class).add(PhoneConfirmationAuthComponent.class);
    }

    @Override
    public final void configureInjector(FbInjector fbInjector) {
        // Base setup runs first so the injector is configured before the registry is taken from
        // it.
        super.configureInjector(fbInjector);
        queue = (OperationQueueRegistry) OperationQueueRegistry.getInstance(fbInjector);
        queue.register(PhoneConfirmationOperationHandler.REQUEST_CODE_METHOD, PhoneConfirmationQueue.class);
        queue.register(PhoneConfirmationOperationHandler.CONFIRM_CODE_METHOD, PhoneConfirmationQueue.class);
    }
}
