/*
 * Orders FormulaEffect objects by prioritySort in descending order, so effects with a higher
 * prioritySort sort first.
 */
package com.telvivo.m2.math.beauty;

import com.telvivo.m2.math.FormulaEffect;

import java.util.Comparator;

public class BeautyComparator implements Comparator {

    @Override
    public int compare(Object in1, Object in2)
    {
        // Raw Comparator, so any non-FormulaEffect argument throws ClassCastException here. For
        // priorities 3 and 5 it returns 1, which places 5 ahead of 3.
        FormulaEffect o1 = (FormulaEffect) in1;
        FormulaEffect o2 = (FormulaEffect) in2;
        int compare = 0;
        if(o1.prioritySort < o2.prioritySort){
           compare = 1;
        } else if(o1.prioritySort > o2.prioritySort){
            compare = -1;
        }
        return compare;
    }
}
