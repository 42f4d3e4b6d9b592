/*
 * Node element that creates a TagNode carrying tag and copies tag onto an existing node on update.
 * Equality and hashing use only tag, so elements with the same tag compare equal.
 */
package unnamed

internal class TestTagElement(
    val tag: String
) : NodeElement<TagNode>() {
    override fun create(): TagNode {
        val node = TagNode()
        node.tag = tag
        return node
    }

    override fun update(node: TagNode) {
        node.tag = tag
    }

    override fun InspectionInfo.inspectableProperties() {
        name = "testTag"
        properties.set("tag", tag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestTagElement) return false
        return tag == other.tag
    }

    override fun hashCode(): Int = tag.hashCode()
}
