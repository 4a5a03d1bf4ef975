/*
 * Strategy named Simple that returns the same empty shard name for every resource.
 */
package com.facebook.ui.media.cache;

public final class SimpleShardingStrategy implements ShardingStrategy {
	@Override
	public String getName() {
		return "Simple";
	}

	@Override
	public String getShardDirectory(ResourceId resourceId) {
		return "";
	}
}
