package unnamed

/** Marks a fragment that the editor's graph creates by name. */
@Target(AnnotationTarget.CLASS)
annotation class FragmentEntryPoint
