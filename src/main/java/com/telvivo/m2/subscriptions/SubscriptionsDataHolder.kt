/*
 * Mutable holder for shop data and an optional cancel callback, both null at first.
 */
package com.telvivo.m2.subscriptions

import com.telvivo.m2.model.items.ShopData

class SubscriptionsDataHolder {
    var shopData: ShopData? = null
    var cancelCallback: (() -> Unit)? = null
}
