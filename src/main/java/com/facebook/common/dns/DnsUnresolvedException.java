/*
 * An IOException that records a DnsResolveStatus saying why a DNS lookup failed; callers read it
 * with getStatus.
 */
package com.facebook.common.dns;

import java.io.IOException;

/**
 * Represents a failure to do a DNS lookup.
 */
public final class DnsUnresolvedException extends IOException {
  private DnsResolveStatus mDNSResolveStatus;

  public DnsUnresolvedException(DnsResolveStatus dnsResolveStatus) {
    this.mDNSResolveStatus = dnsResolveStatus;
  }

  public DnsResolveStatus getStatus() {
    return this.mDNSResolveStatus;
  }

  @Override
  public String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    // No message is passed to IOException, so super.toString is just the class name, e.g.
    // "DNSUnresolvedException Status: TimedOut" followed by a newline and the class name.
    localStringBuilder.append("DNSUnresolvedException Status: ").append(this.mDNSResolveStatus)
        .append("\n").append(super.toString());
    return localStringBuilder.toString();
  }
}
