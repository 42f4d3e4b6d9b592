package com.telvivo.m2.rendering.filter.clarity

import com.appodeal.ads.segments.FragmentSourceLambda
import kotlin.LazyThreadSafetyMode
import org.bidon.sdk.adapter.impl.VertexSourceLambda

/**
 * LazyThreadSafetyMode.NONE does not synchronize, so first access must come from one thread.
 */
val VERTEX by lazy(LazyThreadSafetyMode.NONE, VertexSourceLambda(1))
val FRAGMENT by lazy(LazyThreadSafetyMode.NONE, FragmentSourceLambda(1))
