/*
 * Describes where a sculpt effect gets its offset data: either from a fixed pair of minus and plus
 * map files, or from one map whose path the caller supplies. Both variants compare, hash and print
 * by their paths, so configs built separately with the same paths act the same as map keys and in
 * equality checks.
 */
package com.telvivo.m2.rendering.model.config

sealed class SculptRenderConfig {
    /**
     * Both paths are fixed literals with no constructor input, so every TwoOffsetMaps instance
     * equals every other and all share one hash code.
     */
    class TwoOffsetMaps : SculptRenderConfig() {
        val minusMapPath = "sculpt/Eyes/eyes_shape_minus.tif"
        val plusMapPath = "sculpt/Eyes/eyes_shape_plus.tif"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TwoOffsetMaps) return false

            if (minusMapPath != other.minusMapPath) return false
            if (plusMapPath != other.plusMapPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = minusMapPath.hashCode()
            result = 31 * result + plusMapPath.hashCode()
            return result
        }

        override fun toString(): String {
            return "TwoOffsetMaps(" +
                    "minusMapPath=$minusMapPath, " +
                    "plusMapPath=$plusMapPath" +
                    ")"
        }
    }

    /**
     * The only sculpt config with caller input: equality and hashCode rest on mapPath alone, so
     * two OneOffsetMap("a") instances are equal and both hash to "a".hashCode().
     */
    class OneOffsetMap(
        val mapPath: String
    ) : SculptRenderConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OneOffsetMap) return false

            if (mapPath != other.mapPath) return false

            return true
        }

        override fun hashCode(): Int {
            return mapPath.hashCode()
        }

        override fun toString(): String {
            return "OneOffsetMap(mapPath=$mapPath)"
        }
    }
}
