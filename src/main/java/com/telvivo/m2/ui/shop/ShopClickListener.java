/*
 * Receives row taps from ShopAdapter with the row position; ShopAdapter always passes an empty
 * url.
 */
package com.telvivo.m2.ui.shop;

public interface ShopClickListener {
    void onItemClick(int position, String url);
}
