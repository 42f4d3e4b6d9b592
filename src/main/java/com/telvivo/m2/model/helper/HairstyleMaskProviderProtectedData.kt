/*
 * Decides whether a session's hair is short by whitening its hair mask, cutting out a head area
 * built from the face contours, and comparing the white pixels left over with the whole mask.
 */
package com.telvivo.m2.model.helper

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.HairstyleMasksUtils
import com.telvivo.m2.core_utils.exclude
import com.telvivo.m2.core_utils.redMaskToWhite
import com.telvivo.m2.core_utils.whitePixelsCount
import com.telvivo.m2.data.model.SessionData

abstract class HairstyleMaskProviderProtectedData(
  val session: SessionData.HairStyleSession
) {

  /**
   * Null means the answer has not been decided yet; the companion's isHairShort fills it in.
   */
  var isHairShort: Boolean? = null

  companion object {

    // Hair counts as short when less than 5% of its pixels lie outside the head area.
    // The result is cached on the provider once detected data is available.
    @JvmStatic
    fun isHairShort(provider: HairstyleMaskProvider): Boolean {
      val detectedData = provider.session.detectedData
      val cached = provider.isHairShort
      if (cached != null) {
        return cached
      }
      // Without detected data the result is false and is not cached, so a later call that has data
      // still computes it.
      var isShort = false
      if (detectedData != null) {
        val hairs = detectedData.hairData.mask
        val faceContour = detectedData.faceContoursData
        val whiteMask = hairs.redMaskToWhite()
        val fullBox = BitmapUtils.getBoundingBoxByWhiteMask(whiteMask)
        val outsideHead = whiteMask.exclude(
          HairstyleMasksUtils.getHeadArea(whiteMask.size, faceContour, 1.9f, 1.4f, 1.25f)
        )
        val outsideBox = BitmapUtils.getBoundingBoxByWhiteMask(outsideHead)
        // An inverted box is taken as hair lying wholly inside the head, so the hair counts as
        // short. Otherwise, 400 of 10,000 white pixels outside gives 0.04, which is below 0.05, so
        // the hair is short.
        isShort = if (outsideBox.bottom >= outsideBox.top && outsideBox.right >= outsideBox.left) {
          val total = whitePixelsCount(whiteMask, fullBox)
          whitePixelsCount(outsideHead, outsideBox) / total < 0.05f
        } else {
          true
        }
        provider.isHairShort = isShort
      }
      return isShort
    }
  }
}
