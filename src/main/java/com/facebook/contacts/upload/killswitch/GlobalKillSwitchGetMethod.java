/*
 * Describes a GET call to me/contactsmessengersync and turns the JSON reply into a
 * KillSwitchState. The request never depends on the params given to getRequest, and getResponse
 * ignores its params too.
 */
package com.facebook.contacts.upload.killswitch;

import com.facebook.common.util.JsonUtil;
import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.google.common.collect.Lists;

import javax.inject.Inject;

public final class GlobalKillSwitchGetMethod implements ApiMethod {
    @Inject
    public GlobalKillSwitchGetMethod() {
    }

    /**
     * Reads only the top-level "enabled" node of the reply; other fields are ignored.
     */
    private static KillSwitchState parseResponse(ApiResponse response) {
        return new KillSwitchState(JsonUtil.toBoolean(response.getResponseNode().get("enabled")));
    }

    private static ApiRequest buildRequest() {
        return new ApiRequest("getGlobalKillSwitchForContactsUpload", "GET", "me/contactsmessengersync", Lists.newArrayList(), ApiResponseType.JSON);
    }

    /**
     * Returns a new object on each call and caches nothing, which is harmless because instances
     * hold no fields.
     */
    public static GlobalKillSwitchGetMethod getInstance() {
        return createInstance();
    }

    private static GlobalKillSwitchGetMethod createInstance() {
        return new GlobalKillSwitchGetMethod();
    }

    @Override
    public final ApiRequest getRequest(Object params) {
        return buildRequest();
    }

    @Override
    public final Object getResponse(Object params, ApiResponse response) {
        return parseResponse(response);
    }
}
