package unnamed

/**
 * Written from its users (SampledFlowCollector, TransformingFlow): a count that TransformingFlow starts at 0 and
 * SampledFlowCollector reads and raises.
 */
class Holder2(@JvmField var count: Int)
