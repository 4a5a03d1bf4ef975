/*
 * Converts lists of PhoneInfo to and from a JSON array of objects with the keys country_code,
 * number, is_verified and privacy. toJson writes exactly the keys that fromJson reads, so the
 * output of one can be fed to the other.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.common.util.JsonUtil;
import com.facebook.common.util.StringUtil;
import com.facebook.inject.Injectable;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import java.util.List;

import javax.inject.Inject;

public final class PhoneInfoProvider {
    private final ObjectMapper mapper;

    @Inject
    public PhoneInfoProvider(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static PhoneInfoProvider fromInjectable(Injectable injectable) {
        return create(injectable);
    }

    private static PhoneInfoProvider create(Injectable injectable) {
        return new PhoneInfoProvider(injectable.getInstance(ObjectMapper.class));
    }

    /**
     * Null or empty input gives an empty list without parsing. Otherwise each element of the
     * parsed tree becomes one PhoneInfo; for example,
     * [{"country_code":"1","number":"123","is_verified":true,"privacy":"SELF"}] gives one verified
     * entry with privacy SELF.
     */
    final ImmutableList<PhoneInfo> fromJson(String json) throws IOException {
        if (StringUtil.isEmpty(json)) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<PhoneInfo> result = ImmutableList.builder();
        for (JsonNode childNode : this.mapper.readTree(json)) {
            // PhonePrivacy.valueOf needs an exact enum constant name. Any other string throws
            // IllegalArgumentException and aborts the whole list.
            result.add(new PhoneInfo(JsonUtil.asString(childNode.get("country_code")), JsonUtil.asString(childNode.get("number")), Boolean.valueOf(JsonUtil.toBoolean(childNode.get("is_verified"))), PhonePrivacy.valueOf(JsonUtil.asString(childNode.get("privacy")))));
        }
        return result.build();
    }

    /**
     * A null list gives null and an empty list gives "[]". Each phone needs a non-null privacy,
     * which is written by its enum name so that fromJson can read it back with valueOf.
     */
    static String toJson(List<PhoneInfo> phones) {
        if (phones == null) {
            return null;
        }
        ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
        for (PhoneInfo phone : phones) {
            ObjectNode phoneObject = new ObjectNode(JsonNodeFactory.instance);
            phoneObject.put("country_code", phone.dialingCode);
            phoneObject.put("number", phone.number);
            phoneObject.put("is_verified", phone.isVerified);
            phoneObject.put("privacy", phone.privacy.toString());
            array.add(phoneObject);
        }
        return array.toString();
    }
}
