/*
 * Reports the asset pack load state of one AssetCategory: idle, downloading with integer progress,
 * completed, awaiting user confirmation, or failed with an error code that may be null.
 */
package com.telvivo.m2.core_common.asset

sealed class AssetPackLoadStatus(val category: AssetCategory) {
    class Idle(category: AssetCategory): AssetPackLoadStatus(category)
    class Downloading(category: AssetCategory, val progress: Int): AssetPackLoadStatus(category)
    class Completed(category: AssetCategory): AssetPackLoadStatus(category)
    class RequiresUserConfirmation(category: AssetCategory): AssetPackLoadStatus(category)
    class Failed(category: AssetCategory, val errorCode: Int?): AssetPackLoadStatus(category)
}
