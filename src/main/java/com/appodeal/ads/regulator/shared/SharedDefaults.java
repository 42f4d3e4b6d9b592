/*
 * Holds one shared LazyValue2, built by LazyFactory2.create from a ConfigSupplier when the class
 * is initialized.
 */
package com.appodeal.ads.regulator.shared;

import com.appodeal.ads.ConfigSupplier;

import unnamed.LazyFactory2;
import unnamed.LazyValue2;

public abstract class SharedDefaults {
    public static final LazyValue2 value = LazyFactory2.create(new ConfigSupplier(11));
}
