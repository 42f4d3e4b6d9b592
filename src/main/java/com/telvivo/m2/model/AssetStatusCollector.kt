/*
 * Handles asset pack status updates for the editor's asset categories, one emission at a time. An
 * idle pack is fetched when the device is online; otherwise a short no-internet toast replaces any
 * current one. Download progress is folded into one overall percentage for the loading state, and
 * a completed pack sets the completion flag. Both BooleanRef fields are shared with the caller,
 * which reads them across the categories.
 */
package com.telvivo.m2.model

import android.widget.Toast
import com.telvivo.m2.R
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetPackLoadStatus
import android.app.Application
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AssetStatusCollector(
    val assetCategories: List<AssetCategory>,
    val viewModel: EditorViewModel,
    val firstDownload: Ref.BooleanRef,
    val assetsCompleted: Ref.BooleanRef
) : FlowCollector<AssetPackLoadStatus> {
    override suspend fun emit(value: AssetPackLoadStatus) {
        val category = value.category
        // The category's position in the list weights its progress, with each earlier category
        // counted as a full 100 points.
        val categoryIndex = assetCategories.indexOf(category)
        val categoryCount = assetCategories.size
        when (value) {
            is AssetPackLoadStatus.Idle -> {
                if (getCurrentConnectivityState(viewModel.getApplication<Application>()) is InternetConnectionState.Available) {
                    viewModel.currentToast?.cancel()

                    // Only the first fetch switches the UI to loading at 0 and clears the flag, so
                    // later categories keep the progress already shown.
                    if (firstDownload.element) {
                        viewModel._uiState.update {
                            EditorUiState.LoadingWithProgress(0)
                        }
                        firstDownload.element = false
                    }
                    viewModel.assetPackManager.fetchAssetPack(value.category)
                } else {
                    viewModel.currentToast?.cancel()
                    viewModel.currentToast = Toast.makeText(
                        viewModel.getApplication<Application>(),
                        R.string.error_no_internet_auto_editing,
                        Toast.LENGTH_SHORT,
                    )
                    viewModel.currentToast?.show()
                }
            }

            is AssetPackLoadStatus.Downloading -> {
                //at this point the download is started, so we will set the loading state
                val completedCategoriesProgress = 100 * categoryIndex
                val currentCategoryProgress = value.progress
                // With 4 categories, index 2 and 50 percent, this is (200 + 50) / 4 = 62 after
                // integer division.
                val totalProgress =
                    (completedCategoriesProgress + currentCategoryProgress) / categoryCount
                viewModel._uiState.update { EditorUiState.LoadingWithProgress(totalProgress) }
            }

            is AssetPackLoadStatus.Completed -> {
                // at least this category is loaded

                assetsCompleted.element = true
            }

            // A failed pack, or one that waits for the user's confirmation, leaves the category closed.
            else -> Unit
        }
    }
}
