/*
 * Packs five values into an InternalState by position, with no changes or checks.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.model.items.RemoteErrorData

class InternalStateCombiner : suspend (Boolean, UserData, Boolean, Boolean, RemoteErrorData) -> InternalState {

    /**
     * The three Boolean parameters share a type, so a change in the argument order would still
     * compile but would fill the wrong fields.
     */
    override suspend fun invoke(p1: Boolean, p2: UserData, p3: Boolean, p4: Boolean, p5: RemoteErrorData): InternalState =
        InternalState(
            progress = p1,
            userData = p2,
            showHowToUseExample = p3,
            showRemoveCropDialog = p4,
            remoteErrorData = p5,
        )
}
