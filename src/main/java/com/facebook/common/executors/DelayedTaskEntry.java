/*
 * Pairs a scheduled task with a long time so entries can be sorted by time, earliest first.
 */
package com.facebook.common.executors;

final class DelayedTaskEntry<V> implements Comparable {
   public final ScheduledListenableTask<V> task;
   public final long time;

   public DelayedTaskEntry(ScheduledListenableTask<V> task, long time) {
      this.task = task;
      this.time = time;
   }

   private int compareTime(DelayedTaskEntry<V> other) {
      // Long.compareTo avoids the overflow that subtracting times could cause; times 5 and 10 give
      // -1, equal times give 0.
      return Long.valueOf(this.time).compareTo(Long.valueOf(other.time));
   }

   @Override
   public final int compareTo(Object other) {
      return this.compareTime((DelayedTaskEntry)other);
   }
}
