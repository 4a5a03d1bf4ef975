/*
 * Maps JSON key names to the reflective fields of Name for the FbJsonDeserializer. A static block
 * builds the name-to-field table once, when the class loads, and wraps it as unmodifiable.
 * getJsonField looks names up there first and defers to the superclass on a miss. getJsonFields
 * reports the union of the local and superclass names in a new set.
 */
package com.facebook.user.model;

import com.facebook.common.json.FbJsonField;
import com.facebook.common.json.FbJsonDeserializer;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.base.Throwables;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class NameJsonFields
    extends FbJsonDeserializer {

  private static final Map<String, FbJsonField> fieldsByName;

  static {
    try {
      Map<String, FbJsonField> map = Maps.newHashMap();
      map.put("lastName", FbJsonField.jsonField(Name.class.getDeclaredField("lastName")));
      map.put("displayName", FbJsonField.jsonField(Name.class.getDeclaredField("displayName")));
      map.put("firstName", FbJsonField.jsonField(Name.class.getDeclaredField("firstName")));
      fieldsByName = Collections.unmodifiableMap(map);
    } catch (Exception e) {
      // If any of the three declared fields is missing, class initialization fails with the
      // exception rethrown unchecked.
      throw Throwables.propagate(e);
    }
  }

  public NameJsonFields() {
    init(Name.class);
  }

  public static Set<String> getJsonFields() {
    Set<String> result = Sets.newHashSet();
    result.addAll(fieldsByName.keySet());
    Set<String> superFields = FbJsonDeserializer.getJsonFields();
    if (superFields != null) {
      result.addAll(superFields);
    }
    return result;
  }

  @Override
  public final FbJsonField getJsonField(String fieldName) {
    FbJsonField fbJsonField = fieldsByName.get(fieldName);
    if (fbJsonField != null) {
      return fbJsonField;
    }
    return super.getJsonField(fieldName);
  }
}
