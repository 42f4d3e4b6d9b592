/*
 * Describes one filter entry by name resource, path and FilterType.
 */
package com.telvivo.m2.entities;

public final class FilterConfig {

    public final int nameResId;

    public final String path;

    public final FilterType type;

    // Bits of defaultsMask replace omitted arguments with their default values.
    public FilterConfig(int nameResId, String path, FilterType type, String textures, int defaultsMask) {
        // Bit 1 zeroes nameResId, bit 2 blanks path and bit 4 forces FILTER; for example, mask 6
        // keeps nameResId, sets path to "" and sets type to FILTER.
        FilterType actualType = (defaultsMask & 4) != 0 ? FilterType.FILTER : type;
        int actualNameResId = (defaultsMask & 1) != 0 ? 0 : nameResId;
        String actualPath = (defaultsMask & 2) != 0 ? "" : path;
        this.nameResId = actualNameResId;
        this.path = actualPath;
        this.type = actualType;
    }
}
