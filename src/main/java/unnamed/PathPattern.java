package unnamed;

import java.util.ArrayList;

/**
 * The splitters are static and shared, splitting on ':' and '*'.
 */
public final class PathPattern {
   public static final CharSplitter COLON_SPLITTER = CharSplitter.on(':');
   public static final CharSplitter WILDCARD_SPLITTER = CharSplitter.on('*');
   public int index;
   public final ArrayList segments = new ArrayList<>();
   public int length = 0;

}
