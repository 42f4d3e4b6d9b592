/*
 * Immutable description of a retouch option: int name and icon values plus a premium flag.
 */
package com.telvivo.m2.model.tags;

public final class RetouchInfoTag {
    public final int name;
    public final int icon;
    public final boolean premium;

    public RetouchInfoTag(int name, int icon, boolean premium) {
        this.name = name;
        this.icon = icon;
        this.premium = premium;
    }
}
