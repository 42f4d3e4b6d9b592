/*
 * Zero-argument callback whose classId picks its work. 0 treats the target as an EditorViewModel
 * and resets its sharing state; any other value passes the target to a TextForegroundStyle helper.
 */
package com.telvivo.m2.model

import androidx.compose.ui.text.style.TextForegroundStyle

public class EditorViewModelSyntheticLambda3(
    private val target: Any,
    private val classId: Int
) : () -> Any? {

    public override fun invoke(): Any? = if (classId == 0) {
        // Drops the watermark and resets the sharing screen to the initial image
        val model = target as EditorViewModel
        model.hasSharingImageWatermark = false
        val sharingScreenState = model._sharingScreenState
        // Retries compareAndSet until no other writer changed the value between the read and the
        // write. The new state does not depend on the old value, so the loop only makes the
        // replacement atomic.
        do {
            val value = sharingScreenState.value
        } while (!sharingScreenState.compareAndSet(
                value, SharingScreenState(
                    false,
                    model.isBlurredImageDark,
                    false,
                    model.sharingInitialImageData
                )
            )
        )
        // Returns Unit so this branch fits the Any? result.
        Unit
    } else {
        TextForegroundStyle.`$r8$lambda$zpHrebeZ5dkHsk62AZggxj52Jpo`(target as TextForegroundStyle)
    }
}
