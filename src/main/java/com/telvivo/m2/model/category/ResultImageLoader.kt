/*
 * When invoked, reads the result URI of a simple-tools result through the view model's file
 * storage.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.data.manager.history.SimpleToolsResultData

class ResultImageLoader(
    private val viewModel: FixToolsViewModel,
    private val resultData: SimpleToolsResultData
){

    suspend operator fun invoke() = viewModel.fileStorage.read(resultData.resultUri)

}
