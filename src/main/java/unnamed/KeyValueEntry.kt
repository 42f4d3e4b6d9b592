package unnamed

interface KeyValueEntry<T> : FontWeightValue.Element {
    val key: EntryKey
    val value: T
}
