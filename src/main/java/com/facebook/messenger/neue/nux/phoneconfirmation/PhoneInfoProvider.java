package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.common.json.JsonMapperProvider;
import com.facebook.common.util.JsonNodes;
import com.facebook.common.util.StringUtil;
import com.facebook.inject.Injectable;
import com.google.common.a.fe;
import com.google.common.a.ff;

import java.util.List;

import javax.inject.Inject;

/**
 * Converts PhoneInfo lists to and from a JSON array of objects with the keys country_code, number,
 * is_verified and privacy.
 */
public final class PhoneInfoProvider {
    private final com.fasterxml.jackson.databind.af mapper;

    @Inject
    public PhoneInfoProvider(com.fasterxml.jackson.databind.af mapper) {
        this.mapper = mapper;
    }

    public static PhoneInfoProvider fromInjectable(Injectable injectable) {
        return create(injectable);
    }

    private static PhoneInfoProvider create(Injectable injectable) {
        return new PhoneInfoProvider((com.fasterxml.jackson.databind.af) JsonMapperProvider.getInstance(injectable));
    }

    final fe<PhoneInfo> fromJson(String json) {
        // Empty input yields an empty list without any parsing.
        if (StringUtil.isEmpty(json)) {
            return fe.e();
        }
        ff<PhoneInfo> result = fe.f();
        for (com.fasterxml.jackson.databind.t childNode : this.mapper.a(json)) {
            // privacy must be the exact name of a PhonePrivacy constant. Any other value makes
            // valueOf throw and aborts the whole list.
            result.b(new PhoneInfo(JsonNodes.asString(childNode.a("country_code")), JsonNodes.asString(childNode.a("number")), Boolean.valueOf(JsonNodes.asBoolean(childNode.a("is_verified"))), PhonePrivacy.valueOf(JsonNodes.asString(childNode.a("privacy")))));
        }
        return result.b();
    }

    /**
     * A null list maps to null rather than to an empty array.
     */
    static String toJson(List<PhoneInfo> phones) {
        if (phones == null) {
            return null;
        }
        com.fasterxml.jackson.databind.h.a_2 array = new com.fasterxml.jackson.databind.h.a_2(com.fasterxml.jackson.databind.h.l.a);
        for (PhoneInfo phone : phones) {
            com.fasterxml.jackson.databind.h.v phoneObject = new com.fasterxml.jackson.databind.h.v(com.fasterxml.jackson.databind.h.l.a);
            phoneObject.a("country_code", phone.dialingCode);
            phoneObject.a("number", phone.number);
            phoneObject.a("is_verified", phone.isVerified);
            // privacy is written by constant name to match the valueOf read in fromJson. A null
            // privacy throws here.
            phoneObject.a("privacy", phone.privacy.toString());
            array.a(phoneObject);
        }
        return array.toString();
    }
}
