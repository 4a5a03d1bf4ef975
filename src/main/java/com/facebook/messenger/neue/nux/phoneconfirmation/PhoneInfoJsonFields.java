/*
 * Maps JSON keys to PhoneInfo fields by reflection for the JSON deserializer base class. Lookups
 * for keys not in this map fall back to the base class.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.base.Throwables;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class PhoneInfoJsonFields extends FbJsonDeserializer {
    private static final Map<String, FbJsonField> JSON_FIELDS;

    static {
        try {
            Map<String, FbJsonField> jsonFields = Maps.newHashMap();
            jsonFields.put("is_verified", FbJsonField.jsonField(PhoneInfo.class.getDeclaredField("isVerified")));
            jsonFields.put("privacy", FbJsonField.jsonField(PhoneInfo.class.getDeclaredField("privacy")));
            jsonFields.put("number", FbJsonField.jsonField(PhoneInfo.class.getDeclaredField("number")));
            // The JSON key country_code fills the field named dialingCode, so the key and the
            // field name differ here.
            jsonFields.put("country_code", FbJsonField.jsonField(PhoneInfo.class.getDeclaredField("dialingCode")));
            JSON_FIELDS = Collections.unmodifiableMap(jsonFields);
        } catch (Exception e) {
            // A missing field throws NoSuchFieldException, which is rethrown unchecked, so
            // renaming a mapped PhoneInfo field makes class initialization fail.
            throw Throwables.propagate(e);
        }
    }

    public PhoneInfoJsonFields() {
        init(PhoneInfo.class);
    }

    /**
     * Returns a new mutable set that joins this class's keys with the base class's static set,
     * which may be null.
     */
    public static Set<String> getJsonFields() {
        Set<String> result = Sets.newHashSet();
        result.addAll(JSON_FIELDS.keySet());
        Set<String> suprs = FbJsonDeserializer.getJsonFields();
        if (suprs != null) {
            result.addAll(suprs);
        }
        return result;
    }

    @Override
    public final FbJsonField getJsonField(String fieldName) {
        FbJsonField field = JSON_FIELDS.get(fieldName);
        return field != null ? field : super.getJsonField(fieldName);
    }
}
