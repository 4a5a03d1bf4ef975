/*
 * Lists the possible outcomes of a DNS lookup; DnsUnresolvedException carries one of them.
 */
package com.facebook.common.dns;

public enum DnsResolveStatus {
  Success,
  TimedOut,
  UnknownHost,
  SecurityException,
  ExecutionException,
}
