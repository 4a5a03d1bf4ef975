/*
 * Binds the JSON keys url and size to the same-named fields of PicSquareUrlWithSize for
 * FbJsonDeserializer. The reflective lookups run once in a static block and are stored in an
 * unmodifiable map. getJsonField consults that map before the superclass, and getJsonFields
 * returns a fresh set merging both name lists.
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

public class PicSquareUrlWithSizeJsonFields
    extends FbJsonDeserializer {

  private static final Map<String, FbJsonField> fieldsByName;

  static {
    try {
      Map<String, FbJsonField> map = Maps.newHashMap();
      map.put("url", FbJsonField.jsonField(PicSquareUrlWithSize.class.getDeclaredField("url")));
      map.put("size", FbJsonField.jsonField(PicSquareUrlWithSize.class.getDeclaredField("size")));
      fieldsByName = Collections.unmodifiableMap(map);
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
  }

  public PicSquareUrlWithSizeJsonFields() {
    init(PicSquareUrlWithSize.class);
  }

  public static Set<String> getJsonFields() {
    Set<String> result = Sets.newHashSet();
    result.addAll(fieldsByName.keySet());
    // A null from the superclass is skipped, so the result then holds only the local names url and
    // size.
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
