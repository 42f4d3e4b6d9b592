/*
 * Contract for media extractors. Callers test input with sniff, attach a TrackOutput, call read
 * repeatedly with a PositionHolder, may seek, and end with release. Unless overridden, unwrap
 * returns the extractor itself and getTracks returns the shared empty list.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public interface Extractor {
   /**
    * Source-retention marker for type uses. It is not kept in class files, so nothing can read it
    * at runtime.
    */
   @Documented
   @Retention(RetentionPolicy.SOURCE)
   @Target({ElementType.TYPE_USE})
   @interface TypeUseMarker {
   }

   default Extractor unwrap() {
      return this;
   }

   default List getTracks() {
      ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
      return ArrayBackedList.EMPTY;
   }

   int read(ExtractorInput input, PositionHolder position) throws IOException;

   void release();

   void seek(long position, long timeUs);

   void setOutput(TrackOutput output);

   boolean sniff(ExtractorInput input);
}
