/*
 * Describes an object-kind type whose element descriptors are built lazily on first lookup.
 * Equality and hashing depend only on the serial name and the element names.
 */
package unnamed

class SerialDescriptorImpl(serialName: String, elementsCount: Int) :
    GeneratedDescriptor(serialName, null, elementsCount) {
  override val kind: DescriptorKind = DefaultObject

  val elementDescriptors: LazyValue =
      LazyFactory2.create(ElementDescriptorsInitializer(elementsCount, serialName, this))

  /**
   * An index outside the array throws.
   */
  override fun getElementDescriptor(i: Int): TypeDescriptor =
      (elementDescriptors.value as Array<TypeDescriptor>)[i]

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Any TypeDescriptor of kind DefaultObject can be equal, not only this class.
    if (other !is TypeDescriptor) return false
    return other.kind === DefaultObject &&
        serialName == other.serialName &&
        DescriptorUtils.cachedElementNames(this) == DescriptorUtils.cachedElementNames(other)
  }

  override fun hashCode(): Int {
    val nameHash = serialName.hashCode()
    val names = ElementNameIterator(this)
    var elementsHash = 1
    // Null names add 0; names a, b give (31 + hash(a)) * 31 + hash(b).
    while (names.hasNext()) {
      val name = names.next() as String?
      elementsHash = elementsHash * 31 + (name?.hashCode() ?: 0)
    }
    return nameHash * 31 + elementsHash
  }

  override fun toString(): String =
      ElementNamesIterable(this, 2)
          .joinToString(
              ", ",
              prefix = "$serialName(",
              postfix = ")"
          )
}
