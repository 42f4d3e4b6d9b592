/*
 * State holder contract for S, adding nothing to StateEqualityChecker.
 */
package unnamed

interface StateHolder10<S> : StateEqualityChecker<S>
