/*
 * A closed set of fragment kinds whose toString returns the bare object name, such as "Tools".
 */
package com.telvivo.m2.model

sealed class FragmentType {

    data object Tools : FragmentType() {
        override fun toString(): String {
            return "Tools"
        }
    }

    data object Mask : FragmentType() {
        override fun toString(): String {
            return "Mask"
        }
    }
}
