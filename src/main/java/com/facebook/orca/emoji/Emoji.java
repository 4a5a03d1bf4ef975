package com.facebook.orca.emoji;

/**
 * An emoji that a message row draws large in place of its text.
 */
public final class Emoji {
}
