/*
 * Builds a deferred log message about a file: kind 0 gives a cache-removal message and any other
 * kind a usage-tracking message. Each message names the file by getName().
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import java.io.File;

import kotlin.jvm.functions.Function0;

public final class FileCacheMessageLambda extends Lambda implements Function0 {
    public final int kind;
    public final File file;

    public FileCacheMessageLambda(File file, int kind) {
        // The 0 passed to the superclass is the lambda's arity, matching Function0.
        super(0);
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        File file = this.file;
        switch (this.kind) {
            case 0:
                return "Remove from cache: " + file.getName();
            default:
                return "Track usage for " + file.getName();
        }
    }
}
