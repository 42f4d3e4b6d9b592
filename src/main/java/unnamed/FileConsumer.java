/*
 * Consumer that casts each item to File and passes it to Uf.a; a non-File item throws
 * ClassCastException.
 */
package unnamed;

import io.appmetrica.analytics.coreapi.internal.backport.Consumer;
import io.appmetrica.analytics.impl.Uf;

import java.io.File;

public final class FileConsumer implements Consumer {
    @Override
    public final void consume(Object file) {
        Uf.a((File) file);
    }
}
