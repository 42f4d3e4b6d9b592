/*
 * Wraps an EyeResult so it can be passed wherever a SkinItemSource is expected.
 */
package unnamed

data class EyesItem(
    val data: EyeResult
) : SkinItemSource {
}
