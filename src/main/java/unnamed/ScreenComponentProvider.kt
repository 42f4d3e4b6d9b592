/*
 * Supplies the `ScreenComponent` and also acts as a `FontWeightValue.Listener`.
 */
package unnamed

@ComponentEntry
interface ScreenComponentProvider : FontWeightValue.Listener {

    fun getComponent(): ScreenComponent

}
