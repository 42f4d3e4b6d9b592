/*
 * Product loading is idle, ready with products keyed by string, or failed with an integer code.
 */
package com.telvivo.m2.billing.manager

import com.telvivo.m2.billing.ProductData

sealed interface ProductsState {
    data object Idle : ProductsState
    data class Ready(val products: Map<String, ProductData>) : ProductsState
    data class Error(val code: Int) : ProductsState
}
