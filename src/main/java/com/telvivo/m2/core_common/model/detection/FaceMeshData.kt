/*
 * Models face-mesh output as a sealed hierarchy with two shapes: plain normalized points only, or
 * 3D points alongside them. Equality differs between the two, which matters to any holder that
 * compares them.
 */
package com.telvivo.m2.core_common.model.detection

/**
 * The type parameter only tags which coordinate kind a subtype carries; the base keeps just the
 * normalized points.
 */
sealed class FaceMeshData<T : FaceMeshCoordinate>(open val normalPoints: Array<FaceMeshCoordinate.PlainPoint>) {

    /**
     * Declares no equals, so two instances are equal only when they are the same object.
     */
    class FaceMeshPlainData(
        normalPoints: Array<FaceMeshCoordinate.PlainPoint>
    ) : FaceMeshData<FaceMeshCoordinate.PlainPoint>(
        normalPoints
    )

    class FaceMesh3DData(
        val points: Array<FaceMeshCoordinate.Mesh3DPoint>,
        override val normalPoints: Array<FaceMeshCoordinate.PlainPoint>
    ) : FaceMeshData<FaceMeshCoordinate.Mesh3DPoint>(
        normalPoints
    ) {

        /**
         * The javaClass check keeps a plain-data instance from ever equalling a 3D one; both
         * arrays are compared element by element rather than by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FaceMesh3DData

            if (!points.contentEquals(other.points)) return false
            if (!normalPoints.contentEquals(other.normalPoints)) return false

            return true
        }

        /**
         * Uses content hashes so that instances equal under equals also hash alike.
         */
        override fun hashCode(): Int {
            var result = points.contentHashCode()
            result = 31 * result + normalPoints.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "FaceMesh3DData(points=${points.contentToString()}, normalPoints=${normalPoints.contentToString()})"
        }
    }
}
