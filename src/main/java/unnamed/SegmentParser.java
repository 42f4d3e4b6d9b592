/*
 * Contract for a parser that reads from a DataReader, may throw IOException, can report reuse and
 * can be recreated.
 */
package unnamed;

import java.io.IOException;

public interface SegmentParser {
   boolean isReusable();

   BundledSegmentParser recreate();

   void onTruncatedSegmentParsed();

   void setInputSource(InputSource source);

   boolean read(DataReader input) throws IOException;
}
