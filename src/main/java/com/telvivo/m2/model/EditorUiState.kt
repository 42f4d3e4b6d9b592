/*
 * Lists the editor screen's UI states as a sealed hierarchy, so a when over them can be
 * exhaustive; some states carry data such as progress, a cancel callback, a bitmap or an exit
 * animator.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import android.os.Bundle
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.ui.editor.CategoryExitAnimator

sealed class EditorUiState {

    data object Idle : EditorUiState()

    data object Loading : EditorUiState()

    data class LoadingWithProgress(
        val progress: Int
    ) : EditorUiState()

    /**
     * Data class equality compares the callback by reference, so two states holding distinct
     * lambdas are not equal.
     */
    data class LongLoading(
        val onCancelEffect: () -> Unit
    ) : EditorUiState()

    data class BlurImageReady(
        val bitmap: Bitmap
    ) : EditorUiState()

    data class OpenCategory(
        val category: EditorCategoryTypes,
        val notFoundType: NotFoundType = NotFoundType.NONE,
        val bundle: Bundle? = null,
    ) : EditorUiState()

    data class CloseCategory(
        val animator: CategoryExitAnimator
    ) : EditorUiState()

    data class ApplyCategory(
        val detectionNeeded: Boolean,
        val animator: CategoryExitAnimator
    ) : EditorUiState()

    data class SelectPerson(
        val category: EditorCategoryTypes,
        val humansData: HumansData
    ) : EditorUiState()

    data object ImageLoadingFail : EditorUiState()

    data class HideBanner(val id: Int) : EditorUiState()

    /**
     * Unlike its siblings this is a plain class, so each instance equals only itself and two
     * ShowBanner values never compare equal.
     */
    class ShowBanner : EditorUiState()
}
