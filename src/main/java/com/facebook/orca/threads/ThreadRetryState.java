/*
 * Mutable per-thread record of a confirmed timestamp and an optional later pending timestamp, plus
 * a busy flag, last update time and a received location. A value of -1 marks a timestamp as unset.
 * The pending value is kept only while it is strictly ahead of the confirmed one. The class is
 * marked not thread-safe, so callers must serialise access.
 */
package com.facebook.orca.threads;

import android.location.Location;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class ThreadRetryState {
    private final String threadId;
    private long timestamp;
    private long pendingTimestamp;
    private boolean busy;
    private long lastUpdateTime;
    private Location location;
    private long locationTime;

    ThreadRetryState(String threadId) {
        this.timestamp = -1L;
        this.pendingTimestamp = -1L;
        this.threadId = threadId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Clears a pending value the new timestamp has passed, e.g. timestamp 9 with pending 8 resets
     * pending to -1, but timestamp 7 leaves pending 8.
     */
    public final void setTimestamp(long ts) {
        this.timestamp = ts;
        if (this.timestamp > this.pendingTimestamp) {
            this.pendingTimestamp = -1L;
        }
    }

    public final void setLocation(Location location, long timeReceived) {
        this.location = location;
        this.locationTime = timeReceived;
    }

    public final long getPendingTimestamp() {
        return this.pendingTimestamp;
    }

    /** Returns the pending timestamp if one is set, otherwise the current one. */
    public final long getEffectiveTimestamp() {
        return this.pendingTimestamp > -1 ? this.pendingTimestamp : this.timestamp;
    }

    public final void setPendingTimestamp(long ts) {
        // Rejects values not ahead of the current timestamp, e.g. with timestamp 10,
        // setPendingTimestamp(10) leaves -1 and setPendingTimestamp(12) stores 12.
        if (ts <= this.timestamp) {
            this.pendingTimestamp = -1L;
        } else {
            this.pendingTimestamp = ts;
        }
    }

    public final boolean isBusy() {
        return this.busy;
    }

    public final void clearBusy() {
        this.busy = false;
    }

    public final void markBusy() {
        this.busy = true;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(long ts) {
        this.lastUpdateTime = ts;
    }
}
