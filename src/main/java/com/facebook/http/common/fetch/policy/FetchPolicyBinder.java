package com.facebook.http.common.fetch.policy;

/**
 * Chooses how media fetches are made. None is bound by default (ImageCacheModule binds null).
 */
public interface FetchPolicyBinder {
}
