/*
 * Keeps the suspended state of MaxAdLoaders.loadAdFormats while it walks a collection of
 * MaxAdFormat values. The collection, iterator and current format fields persist between
 * suspensions.
 */
package com.appodeal.ads.adapters.applovin_max.mediation;

import com.applovin.mediation.MaxAdFormat;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import unnamed.ContextualContinuation;

public final class MaxFormatsContinuation extends ContextualContinuation {

    public int label;
    public Collection collection;
    public Iterator iterator;
    public MaxAdFormat format;
    public Object result;

    public MaxFormatsContinuation(Continuation<?> completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result2) {
        this.result = result2;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MaxAdLoaders.loadAdFormats(null, null, this);
    }
}
