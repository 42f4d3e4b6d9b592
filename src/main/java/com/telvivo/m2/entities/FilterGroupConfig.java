/*
 * Groups an array of FilterConfig entries with a name resource, a base path, a cover file name and
 * an optional main filter name.
 */
package com.telvivo.m2.entities;

public final class FilterGroupConfig {

    public final int nameResId;

    public final String basePath;

    public final String coverFileName;

    public final FilterConfig[] filters;

    public final String mainFilter;

    // Bit 0x40 of defaultsMask replaces mainFilter with null.
    public FilterGroupConfig(
        int nameResId,
        int iconResId,
        String basePath,
        String coverFileName,
        FilterConfig[] filters,
		boolean flag,
        String mainFilter,
        int defaultsMask
    ) {
        // Only bit 0x40 is read; for example, mask 0x41 still nulls mainFilter, and mask 1 keeps
        // it.
        if ((defaultsMask & 0x40) != 0) mainFilter = null;
        this.nameResId = nameResId;
        this.basePath = basePath;
        this.coverFileName = coverFileName;
        this.filters = filters;
        this.mainFilter = mainFilter;
    }
}
