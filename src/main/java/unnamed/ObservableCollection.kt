/*
 * Combines AsyncJob and ElementSource, exposing a shared ChannelDefaults instance as DEFAULT.
 */
package unnamed

interface ObservableCollection<T> : AsyncJob<T>, ElementSource<T> {

    companion object {
        @JvmField
        val DEFAULT: ChannelDefaults = ChannelDefaults.Instance
    }

}
