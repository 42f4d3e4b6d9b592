/*
 * Lists the three kinds a filter entry can be; FilterConfig falls back to FILTER.
 */
package com.telvivo.m2.entities;

public enum FilterType {
    ORIGINAL,
    FILTER,
    DEVIDER
}
