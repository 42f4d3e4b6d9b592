/*
 * Builds a ConsentConfig from a StorageSource by mapping the stored mode code to a ConsentMode and
 * pairing it with the stored config string. Any throwable from the storage calls is caught,
 * recorded as a ResultFailure and then replaced by a strict config with no string. As a result,
 * readConfig returns a config instead of throwing when storage fails.
 */
package com.appodeal.ads.privacy;

import com.appodeal.ads.storage.DefaultStorage;
import com.appodeal.ads.storage.StorageSource;
import com.appodeal.ads.utils.reflection.ReflectionHelper;

import kotlin.Result$Companion;

import unnamed.ResultFailure;
import unnamed.ResultHolder3;

public final class ConsentConfigReader {
    public final StorageSource storage;

    public ConsentConfigReader(StorageSource storage) {
        // Fails fast with NullPointerException on a null storage, before the field is set.
        storage.getClass();
        this.storage = storage;
    }

    public ConsentConfigReader() {
        // Uses the shared DefaultStorage instance as the source.
        this(DefaultStorage.INSTANCE);
    }

    public final ConsentConfig readConfig() {
        ConsentMode mode;
        StorageSource source = this.storage;
        Object obj;
        try {
            Result$Companion companion = ResultHolder3.Companion;
            ReflectionHelper reflectionHelper = ConsentMode.Companion;
            int storageMode = source.getModeCode();
            reflectionHelper.getClass();
            // Only code 1 selects ENCRYPT; any other value, for example 0 or 2, falls to STRICT.
            if (storageMode == 1) {
                mode = ConsentMode.ENCRYPT;
            } else {
                mode = ConsentMode.STRICT;
            }
            String configString = source.getConfigString();
            obj = new ConsentConfig(mode, configString);
        } catch (Throwable error) {
            Result$Companion companion = ResultHolder3.Companion;
            obj = new ResultFailure(error);
        }
        // Fall back to strict mode without a config string when reading fails
        ConsentConfig fallback = new ConsentConfig(ConsentMode.STRICT, null);
        if (obj instanceof ResultFailure) {
            obj = fallback;
        }
        // At this point obj is either the ConsentConfig that was read or the fallback, so the cast
        // cannot fail.
        fallback = (ConsentConfig) obj;
        return fallback;
    }
}
