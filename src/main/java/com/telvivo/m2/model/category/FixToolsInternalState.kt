/*
 * Builds the view model's InternalState and reduces the processing state to a flag that is true
 * for any state other than Idle.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.UserData

internal fun internalState(
           isLoading: Boolean,
           isProcessing: Boolean,
           processingState: FixToolsViewModel.ProcessingState,
           notDetectedItem: NotDetectedItem,
           userData: UserData,
       ) : FixToolsViewModel.InternalState {
 return FixToolsViewModel.InternalState(
     isLoading,
     isProcessing,
     processingState !is FixToolsViewModel.ProcessingState.Idle,
     notDetectedItem,
     userData
 )
}
