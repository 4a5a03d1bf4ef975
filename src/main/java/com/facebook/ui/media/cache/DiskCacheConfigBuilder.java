/*
 * Mutable fluent holder for disk cache settings: each setter stores its argument unchecked and
 * returns this, and the getters hand the values back. Unset ints read 0, strings read null and
 * enabled reads false. Only isPrefsEnabled and getLimit compute their values rather than return a
 * stored field.
 */
package com.facebook.ui.media.cache;

import com.facebook.prefs.shared.FbSharedPreferences;
import com.google.inject.util.Providers;

import javax.annotation.Nullable;
import javax.inject.Provider;

public final class DiskCacheConfigBuilder {
	private int maxSize;
	private int minSize;
	private String name;
	private int minEntries;
	private int maxEntries;
	private String prefix;
	@Nullable
	private FbSharedPreferences prefsGate;
	private Provider<Integer> limitSupplier;
	/**
	 * Plain flag read by isEnabled; it is independent of enabledSupplier, which is only returned
	 * by getEnabledSupplier.
	 */
	private boolean enabled;
	private Provider<Boolean> enabledSupplier;
	
    public DiskCacheConfigBuilder() {
    	// Defaults are an enabled supplier yielding false and a limit supplier yielding 0, so
    	// getLimit meets a null supplier only if a caller sets one.
    	enabledSupplier = Providers.of(Boolean.valueOf(false));
    	limitSupplier = Providers.of(Integer.valueOf(0));
    	prefsGate = null;
    }
    
    public final DiskCacheConfigBuilder setEnabledSupplier(Provider<Boolean> supplier)
    {
        enabledSupplier = supplier;
        return this;
    }

    public final DiskCacheConfigBuilder setEnabled(boolean isEnabled)
    {
        enabled = isEnabled;
        return this;
    }

    public final Provider<Boolean> getEnabledSupplier()
    {
        return enabledSupplier;
    }

    public final int getMinEntries()
    {
        return minEntries;
    }

    public final int getMaxSize()
    {
        return maxSize;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }   
    
    public final String getPrefix()
    {
        return prefix;
    }
    
    public final boolean isPrefsEnabled()
    {
        // True only once a prefs gate is set and reports itself initialized.
        return prefsGate != null && prefsGate.isInitialized();
    }    
    
    public final String getName()
    {
        return name;
    }
    
    public final int getMaxEntries()
    {
        return maxEntries;
    }   
    
    public final DiskCacheConfigBuilder setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
        return this;
    }
    
    public final int getLimit()
    {
        // The supplier is asked on each call, but only while prefs are ready; before that, or with
        // no gate, the limit is 0 whatever the supplier holds.
        if(isPrefsEnabled())
        {
            return limitSupplier.get().intValue();
        } else
        {
            return 0;
        }
    }
    
    public final DiskCacheConfigBuilder setPrefsGate(FbSharedPreferences fbsharedpreferences)
    {
        prefsGate = fbsharedpreferences;
        return this;
    }

    public final DiskCacheConfigBuilder setName(String s)
    {
        name = s;
        return this;
    }

    public final DiskCacheConfigBuilder setPrefix(String s)
    {
        prefix = s;
        return this;
    }   
    
    public final DiskCacheConfigBuilder setLimitSupplier(Provider<Integer> supplier)
    {
        limitSupplier = supplier;
        return this;
    }
    
    public final DiskCacheConfigBuilder setMinEntries(int i)
    {
        minEntries = i;
        return this;
    }

    public final int getMinSize()
    {
        return minSize;
    }

    public final DiskCacheConfigBuilder setMaxEntries(int i)
    {
        maxEntries = i;
        return this;
    }
    
    public final DiskCacheConfigBuilder setMinSize(int i)
    {
    	minSize = i;
        return this;
    }
	
}
