package unnamed

/**
 * Интерфейс пула объектов для их повторного использования.
 */
interface ObjectPool<T> {

    /**
     * Получает объект из пула.
     */
    fun acquire(): T?

    /**
     * Возвращает объект в пул.
     */
    fun release(instance: T): Boolean
}
