/*
 * A value-compared pair of a banner-animation flag and an untyped list of animators.
 */
package unnamed

import java.util.ArrayList

data class ExitAnimatorsList(
    val hasBannerAnimation: Boolean,
    val animatorsList: ArrayList<*>,
)
