/*
 * Accepts directories except one named exactly like the config's declaredDependencies, cast to
 * String.
 */
package unnamed

import java.io.File
import java.io.FileFilter

class DirectoryNameFilter(val config: DiagnosticsHub) : FileFilter {
    override fun accept(file: File): Boolean {
        return (file.isDirectory && file.name != config.declaredDependencies as String)
    }
}
