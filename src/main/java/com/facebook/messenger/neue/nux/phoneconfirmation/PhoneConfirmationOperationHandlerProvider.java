/*
 * Injector hook that builds a PhoneConfirmationOperationHandler from the request-code method, the
 * confirm-phone method and the API runner. Each get() call constructs a new handler.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.fbservice.service.OperationHandler;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.http.protocol.ApiMethodRunnerImpl;
import com.facebook.inject.ForwardingInjector;

public final class PhoneConfirmationOperationHandlerProvider extends ForwardingInjector {
    private OperationHandler createOperationHandler() {
        return new PhoneConfirmationOperationHandler(
                (RequestCodeMethod) RequestCodeMethod.getInstance(this),
                (ConfirmPhoneMethod) ConfirmPhoneMethod.getInstance(),
                (ApiMethodRunner) ApiMethodRunnerImpl.getInstance(this));
    }

    @Override
    public final Object get() {
        return createOperationHandler();
    }
}
