/*
 * Tells FbJsonDeserializer how JSON keys map onto PicSquare's fields; the only local key,
 * picSquareUrls, is bound to the differently named field mPicSquareUrlsWithSizes. The table is
 * built once at class load and is read-only afterwards, and lookups check it before falling back
 * to the superclass.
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

public class PicSquareJsonFields
    extends FbJsonDeserializer {

  private static final Map<String, FbJsonField> fieldsByName;

  static {
    try {
      Map<String, FbJsonField> map = Maps.newHashMap();
      // The JSON key and the Java field name differ here, so renaming either side alone breaks the
      // binding.
      map.put("picSquareUrls", FbJsonField.jsonField(PicSquare.class.getDeclaredField("mPicSquareUrlsWithSizes")));
      fieldsByName = Collections.unmodifiableMap(map);
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
  }

  public PicSquareJsonFields() {
    init(PicSquare.class);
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
