/*
 * Gives a message's default instance and reports whether it is initialized.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MessageLite;

public interface MessageOrBuilder2 {
   MessageLite getDefaultInstanceForType();

   boolean isInitialized();
}
