/*
 * Row kinds for the shop list; ShopAdapter uses their ordinals as view types.
 */
package com.telvivo.m2.ui.shop;

public enum SubscribeItems {
    Loading,
    WeekTrial,
    Year,
    YearTrial,
    Month,
    Continue
}
