/*
 * Extends BaseElement with a required non-null name.
 */
package unnamed

interface NamedElement: BaseElement {
    fun getName(): String
}
