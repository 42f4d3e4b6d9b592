/*
 * Sorts values by their landmark's enum declaration order; a non-BodyPoint argument makes the cast
 * throw.
 */
package com.telvivo.m2.core_common.model.body

class BodyPointLandmarkComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as BodyPoint).landmark.ordinal,
        (o2 as BodyPoint).landmark.ordinal,
    )
}
