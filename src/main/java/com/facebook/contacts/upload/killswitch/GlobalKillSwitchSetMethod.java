/*
 * Describes a POST to the same me/contactsmessengersync endpoint that the get method reads,
 * sending the requested kill switch value as a single form parameter. The reply is read as a
 * string and then discarded, so getResponse always returns null.
 */
package com.facebook.contacts.upload.killswitch;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import org.apache.http.message.BasicNameValuePair;

public final class GlobalKillSwitchSetMethod implements ApiMethod {
    @Inject
    public GlobalKillSwitchSetMethod() {
    }

    /**
     * params must be a KillSwitchSetParams, or the cast in getRequest throws ClassCastException.
     * Its enabled field is turned into text with String.valueOf and sent as the only parameter,
     * named "enabled".
     */
    private static ApiRequest buildRequest(KillSwitchSetParams killSwitchSetParams) {
        List list = Lists.newArrayList();
        list.add(new BasicNameValuePair("enabled", String.valueOf(killSwitchSetParams.enabled)));
        return new ApiRequest("setGlobalKillSwitchForContactsUpload", "POST", "me/contactsmessengersync", list, ApiResponseType.STRING);
    }

    /**
     * Reads the body and then drops it; the result is always null.
     */
    private static Void parseResponse(ApiResponse response) {
        response.readResponse();
        return null;
    }

    public static GlobalKillSwitchSetMethod getInstance() {
        return createInstance();
    }

    private static GlobalKillSwitchSetMethod createInstance() {
        return new GlobalKillSwitchSetMethod();
    }

    @Override
    public final ApiRequest getRequest(Object params) {
        return buildRequest((KillSwitchSetParams) params);
    }

    @Override
    public final Object getResponse(Object params, ApiResponse response) {
        return parseResponse(response);
    }
}
