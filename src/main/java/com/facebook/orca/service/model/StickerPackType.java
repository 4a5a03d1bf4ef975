/*
 * Two values that pick which set of sticker packs a fetch covers.
 */
package com.facebook.orca.service.model;

/**
 * Which sticker packs to fetch: those the viewer has, or all the store offers.
 */
public enum StickerPackType {
  OWNED_PACKS,
  STORE_PACKS
}
