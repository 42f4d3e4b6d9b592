/*
 * Directory visitor that builds a FileCacheResource, holding the file and its resource id, for
 * each visited file whose cache info has type ".cnt". The directory callbacks do nothing.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class CntFileCollector implements DirectoryVisitor {
    public final FileLockOwner storage;
    /**
     * Accumulates across every visitFile call and is never cleared here.
     */
    public final ArrayList results = new ArrayList();

    public CntFileCollector(FileLockOwner fileLockOwner) {
        this.storage = fileLockOwner;
    }

    @Override
    public final void visitFile(File file) {
        // Files for which getFileInfo yields null are skipped.
        CacheFileInfo info = FileLockOwner.getFileInfo(this.storage, file);
        if (info != null && info.type == ".cnt") {
            this.results.add(new FileCacheResource(file, info.resourceId));
        }
    }

    @Override
    public final void preVisitDirectory(File file) {
    }

    @Override
    public final void postVisitDirectory(File file) {
    }
}
