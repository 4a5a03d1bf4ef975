/*
 * Maps a resource to a shard directory name under a named strategy.
 */
package com.facebook.ui.media.cache;

public interface ShardingStrategy {
	String getName();
	String getShardDirectory(ResourceId resourceId);
}
