/*
 * Jackson type token that keeps the generic type Map<Long, Long>, which erasure would otherwise
 * hide during deserialization.
 */
package com.facebook.user.model;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

final class LongToLongMapTypeReference extends TypeReference<Map<Long, Long>> {
  final UserCreator owner;

  LongToLongMapTypeReference(UserCreator owner) {
    this.owner = owner;
  }
}
