/*
 * Holds an age, a sex flag and an array of race probabilities, and compares and hashes the array
 * by its contents rather than by reference.
 */
package unnamed

class Demographics(
    val age: Int,
    val raceProbs: FloatArray,
    val male: Boolean,
) {
    /**
     * This is the index of the highest probability; on a tie maxByOrNull keeps the first index,
     * and an empty array gives 0.
     */
    val dominantRace: Int
        get() = raceProbs.indices.maxByOrNull { raceProbs[it] } ?: 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Demographics) return false
        if (age != other.age) return false
        if (male != other.male) return false
        if (!raceProbs.contentEquals(other.raceProbs)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = age
        result = result * 31 + male.hashCode()
        result = result * 31 + raceProbs.contentHashCode()
        return result
    }

    override fun toString(): String =
        "Demographics(age=$age, male=$male, raceProbs=${raceProbs.contentToString()})"
}
