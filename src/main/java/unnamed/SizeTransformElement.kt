/*
 * Builds and refreshes a SizeTransformNode from an optional size animation, a size transform and a
 * content-transition scope. Equality, hashing and inspection all use exactly these three values.
 */
package unnamed

internal class SizeTransformElement<S>(
    val sizeAnimation: SizeAnimation?,
    val sizeTransform: Property2,
    val scope: ContentTransitionScope,
) :
    NodeElement<SizeTransformNode>() {
      override fun equals(other: Any?): Boolean {
        if (other !is SizeTransformElement<*>) return false
        if (other.sizeAnimation != sizeAnimation) return false
        if (other.scope != scope) return false
        return other.sizeTransform == sizeTransform
      }

      /**
       * Combines scope, then sizeAnimation (0 when null), then sizeTransform with multiplier 31.
       */
      override fun hashCode(): Int =
          (((scope.hashCode() * 31 + (sizeAnimation?.hashCode() ?: 0)) * 31) +
              sizeTransform.hashCode())

      override fun create(): SizeTransformNode =
          SizeTransformNode().also {
            it.sizeAnimation = sizeAnimation
            it.sizeTransform = sizeTransform
            it.scope = scope
            // Only a freshly created node gets this starting cached size.
            it.cachedSize = -9223372034707292160L
          }

      override fun inspectableProperties(info: InspectionInfo) {
        with(info) {
          name = "sizeTransform"
          with(properties) {
            this["sizeAnimation"] = sizeAnimation
            this["sizeTransform"] = sizeTransform
            this["scope"] = scope
          }
        }
      }

      /**
       * Copies the three inputs but leaves cachedSize as the node already holds it.
       */
      override fun update(node: SizeTransformNode) {
        node.sizeAnimation = sizeAnimation
        node.sizeTransform = sizeTransform
        node.scope = scope
      }
    }
