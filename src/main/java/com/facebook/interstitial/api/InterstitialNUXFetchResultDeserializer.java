/*
 * Maps the JSON names steps and extra_data onto the matching fields of InterstitialNUXFetchResult,
 * and checks that table before deferring to FbJsonDeserializer. The table is built once when the
 * class loads and cannot be changed afterwards.
 */
package com.facebook.interstitial.api;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Auto-generated deserializer for InterstitialNUXFetchResult.
 */
public class InterstitialNUXFetchResultDeserializer extends FbJsonDeserializer {

    private static final Map<String, FbJsonField> jsonFieldMap;

    static {
        try {
            Map<String, FbJsonField> fieldMap = Maps.newHashMap();
            // If a field is renamed, getDeclaredField throws here and the class fails to
            // initialize with an ExceptionInInitializerError.
            fieldMap.put("steps", FbJsonField.jsonField(InterstitialNUXFetchResult.class.getDeclaredField("steps")));
            fieldMap.put("extra_data", FbJsonField.jsonField(InterstitialNUXFetchResult.class.getDeclaredField("extraData")));
            jsonFieldMap = Collections.unmodifiableMap(fieldMap);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    public InterstitialNUXFetchResultDeserializer() {
        init(InterstitialNUXFetchResult.class);
    }

    public static Set<String> getJsonFields() {
        // Each call builds a new set that joins these two names with any names the parent reports.
        Set<String> fieldNames = Sets.newHashSet();
        fieldNames.addAll(jsonFieldMap.keySet());
        Set<String> parentNames = FbJsonDeserializer.getJsonFields();
        if (parentNames != null) {
          fieldNames.addAll(parentNames);
        }
        return fieldNames;
    }

    @Override
    public final FbJsonField getJsonField(String name) {
        // Names in the local table take precedence over the parent's, and any other name, such as
        // an unknown key, is looked up by the parent.
        FbJsonField field = jsonFieldMap.get(name);
        if (field != null) {
            return field;
        }
        return super.getJsonField(name);
    }
}
