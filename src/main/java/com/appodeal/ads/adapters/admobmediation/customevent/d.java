/*
 * Concrete subclass of e that stores a Function1 as its target.
 */
package com.appodeal.ads.adapters.admobmediation.customevent;

import kotlin.jvm.functions.Function1;

public final class d extends e {
    public d(Function1 function1) {
        super(function1);
    }
}
