/*
 * Picks one of 100 shard directories from the resource's hash.
 */
package com.facebook.ui.media.cache;

public final class HashShardingStrategy implements ShardingStrategy {
	private final String name;
	private final int shardCount;
	
	public HashShardingStrategy() {
		this.name = "ols100";
		this.shardCount = 100;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getShardDirectory(ResourceId resourceId) {
		// The remainder is taken before abs, so even Integer.MIN_VALUE lands in 0..99; a hash of
		// -250 gives -50 and then "50".
		return String.valueOf(Math.abs(resourceId.hashCode() % shardCount));
	}

}
