/*
 * Every TintEffect equals every other and shares one constant hash, so all instances behave as one
 * value.
 */
package unnamed

class TintEffect : TouchParams() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is TintEffect
    }

    override fun hashCode(): Int {
        return 100.hashCode() * 31 + 703926230
    }

    override fun toString(): String {
        return "Tint(opacity=100, path=adjust/adjust_tint_pos_3dlut.png)"
    }
}
