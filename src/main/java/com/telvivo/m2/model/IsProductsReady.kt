/*
 * Reports whether the billing products state is Ready; every other state counts as not ready.
 */
package com.telvivo.m2.model

import com.telvivo.m2.billing.manager.ProductsState

@Suppress("NOTHING_TO_INLINE")
internal inline fun isProductsReady(state: ProductsState) = state is ProductsState.Ready
