/*
 * Holds four demographic string attributes; DEFAULT sets every one to "none".
 */
package unnamed

data class DemographicsEventData(
        val faces: String,
        val gender: String,
        val age: String,
        val race: String) {

    companion object {
        val DEFAULT = DemographicsEventData("none", "none", "none", "none")
    }
}
