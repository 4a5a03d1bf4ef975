/*
 * Holds what a thread title needs: whether the thread is named, its name, and the participants'
 * names.
 */
package com.facebook.messaging.ui.name;

import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

/**
 * Immutable data class for all the data required to display a thread name.
 */
@Immutable
public class ThreadNameData {
  private final boolean named;
  private final String name;
  private final ImmutableList<String> participants;

  /**
   * Stores the arguments as passed, with no null checks; the participant list stays unchanged
   * because it is an ImmutableList.
   */
  public ThreadNameData(boolean named, String name, ImmutableList<String> participants) {
    this.named = named;
    this.name = name;
    this.participants = participants;
  }

  public final boolean isNamed() {
    return named;
  }

  public final String getName() {
    return name;
  }

  public final ImmutableList<String> getParticipants() {
    return participants;
  }

  /**
   * Gives back only the name, even when named is false.
   */
  @Override
  public String toString() {
    return name;
  }
}
