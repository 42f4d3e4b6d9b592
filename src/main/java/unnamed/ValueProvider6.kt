/*
 * Interface with one method, provide, that returns a StateFlowHolder.
 */
package unnamed

interface ValueProvider6 {

    fun provide(): StateFlowHolder

}
