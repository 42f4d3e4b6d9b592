/*
 * Internal interface that extends InputConnection and adds no members.
 */
package unnamed

import android.view.inputmethod.InputConnection

internal interface EditorInputConnection : InputConnection
