/*
 * Holds shared splitters on ':' and '*', plus a segment list, an index and a length that starts at
 * zero.
 */
package unnamed;

import com.google.common.base.Splitter;

import java.util.ArrayList;

public final class PathPattern {
   public static final Splitter COLON_SPLITTER = Splitter.on(':');
   public static final Splitter WILDCARD_SPLITTER = Splitter.on('*');
   public int index;
   public final ArrayList segments = new ArrayList<>();
   public int length = 0;

}
