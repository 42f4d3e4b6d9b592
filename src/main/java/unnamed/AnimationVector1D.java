/*
 * Stores one float as a vector with a single component: index 0 reads and writes the value, any
 * other index reads as 0 and ignores writes, and the factory method returns a new instance holding
 * 0.
 */
package unnamed;

/**
 * A one-dimensional vector holding a single float value.
 */
public final class AnimationVector1D extends q40 {

    public float value;

    public AnimationVector1D(float v1) {
        this.value = v1;
    }

    @Override
    public final float a(int index) {
        // Any index other than 0, including a negative one, reads as 0 instead of throwing.
        return index == 0 ? this.value : 0f;
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public final q40 c() {
        return new AnimationVector1D(0f);
    }

    @Override
    public final void d() {
        this.value = 0f;
    }

    @Override
    public final void e(float value, int index) {
        // Writes to other indices are dropped without error.
        if (index == 0) this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof AnimationVector1D)) return false;
        return ((AnimationVector1D) o).value == this.value;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "AnimationVector1D: value = " + this.value;
    }
}
