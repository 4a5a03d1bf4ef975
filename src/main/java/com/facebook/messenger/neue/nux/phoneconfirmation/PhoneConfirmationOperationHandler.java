/*
 * Runs the two phone-confirmation API calls as service operations. handleOperation picks the API
 * method from the operation type, takes that method's Parcelable params from the operation bundle
 * under a fixed key, and runs it through the injected ApiMethodRunner. The API result is not
 * returned: a call that does not throw gives a plain success, and exceptions from the runner reach
 * the caller.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.http.protocol.ApiMethodRunner;

import javax.inject.Inject;

public final class PhoneConfirmationOperationHandler implements ServiceHandler {
    /**
     * Callers must use these operation types. handleOperation compares them with equals and
     * rejects any other type with IllegalArgumentException.
     */
    public static final OperationType REQUEST_CODE_METHOD = new OperationType("request_code_method");
    public static final OperationType CONFIRM_CODE_METHOD = new OperationType("confirm_code_method");

    private final RequestCodeMethod requestCodeMethod;
    private final ConfirmPhoneMethod confirmPhoneMethod;
    private final ApiMethodRunner executor;

    @Inject
    public PhoneConfirmationOperationHandler(
            RequestCodeMethod requestCodeMethod,
            ConfirmPhoneMethod confirmPhoneMethod,
            ApiMethodRunner executor) {

        this.requestCodeMethod = requestCodeMethod;
        this.confirmPhoneMethod = confirmPhoneMethod;
        this.executor = executor;
    }

    @Override
    public final OperationResult handleOperation(OperationParams operation) throws Exception {
        OperationType operationType = operation.getType();
        if (operationType.equals(REQUEST_CODE_METHOD)) {
            // The bundle key must match the key the caller stored the params under.
            RequestCodeMethod.Params params = (RequestCodeMethod.Params) operation.getBundle().getParcelable("request_code_params");
            executor.run(requestCodeMethod, params);
            return OperationResult.success();
        }
        if (operationType.equals(CONFIRM_CODE_METHOD)) {
            ConfirmPhoneMethod.Params params = (ConfirmPhoneMethod.Params) operation.getBundle().getParcelable("confirm_phone_params");
            executor.run(confirmPhoneMethod, params);
            return OperationResult.success();
        }
        throw new IllegalArgumentException("Unrecognized operation type: " + operationType);
    }
}
