package unnamed

import kotlin.reflect.KClass

/**
 * Interface for keys that hold type information.
 */
interface TypedKeyHolder<T> {
  fun getKey(): ProviderKey.Key
  /**
   * The class is star-projected, so nothing ties it to T at compile time.
   */
  fun type(): KClass<*>
}
