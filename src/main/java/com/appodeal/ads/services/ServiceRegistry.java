/*
 * Exposes three shared LazyValue2 fields, each made by LazyFactory2.create from a ConfigSupplier
 * with a different argument, all set up together when the class is initialized.
 */
package com.appodeal.ads.services;

import com.appodeal.ads.ConfigSupplier;

import unnamed.LazyFactory2;
import unnamed.LazyValue2;

public abstract class ServiceRegistry {
    public static final LazyValue2 primaryService = LazyFactory2.create(new ConfigSupplier(17));
    public static final LazyValue2 secondaryService = LazyFactory2.create(new ConfigSupplier(18));
    public static final LazyValue2 tertiaryService = LazyFactory2.create(new ConfigSupplier(19));
}
