/*
 * Lets FbJsonDeserializer fill a UserKey's id and type fields from JSON keys of the same names.
 * The reflective field table is built once in a static initializer and kept unmodifiable.
 * getJsonField answers from that table and otherwise asks the superclass. getJsonFields returns a
 * new set, so callers may change it freely.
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

public class UserKeyJsonFields
    extends FbJsonDeserializer {

  private static final Map<String, FbJsonField> fieldsByName;

  static {
    try {
      Map<String, FbJsonField> map = Maps.newHashMap();
      map.put("id", FbJsonField.jsonField(UserKey.class.getDeclaredField("id")));
      map.put("type", FbJsonField.jsonField(UserKey.class.getDeclaredField("type")));
      fieldsByName = Collections.unmodifiableMap(map);
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
  }

  public UserKeyJsonFields() {
    init(UserKey.class);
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
    // Names other than id and type fall through to the superclass lookup.
    FbJsonField fbJsonField = fieldsByName.get(fieldName);
    if (fbJsonField != null) {
      return fbJsonField;
    }
    return super.getJsonField(fieldName);
  }
}
