/*
 * Processor interface tagged with ProcessingAnnotation, declaring nothing beyond BaseProcessor.
 */
package unnamed

@ProcessingAnnotation
interface ProcessingMarker : BaseProcessor
