package com.yandex.div.histogram

/**
 * Filter that specifies whether reading of a particular histogram name should be reported.
 */
public fun interface HistogramFilter {
    /**
     * Filter method.
     *
     * @param [componentName] name of the component, may be null.
     *
     * @return true if the passed [componentName] should be reported.
     */
    public fun report(componentName: String?): Boolean

    public companion object {
        /**
         * ON reports every component, including a null name; OFF reports none.
         */
        public val ON: HistogramFilter = HistogramFilter { true }
        public val OFF: HistogramFilter = HistogramFilter { false }
    }
}
