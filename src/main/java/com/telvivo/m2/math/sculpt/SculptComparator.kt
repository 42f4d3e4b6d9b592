/*
 * Compares by prioritySort, so an effect with priority 3 sorts ahead of one with priority 1; equal
 * priorities return 0.
 */
package com.telvivo.m2.math.sculpt

import com.telvivo.m2.math.FormulaEffect

/**
 * Orders effects by descending [FormulaEffect.prioritySort].
 */
class SculptComparator : Comparator<FormulaEffect> {
    override fun compare(s1: FormulaEffect, s2: FormulaEffect): Int {
        return when {
            s1.prioritySort < s2.prioritySort -> 1
            s1.prioritySort > s2.prioritySort -> -1
            else -> 0
        }
    }



}
