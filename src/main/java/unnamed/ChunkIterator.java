/*
 * Steps through two parsed tables at once. Each advance reads one offset from sizeStream (8 bytes
 * when useLongSizes is set, otherwise 4 unsigned). When the step index reaches the start of the
 * next run in chunkStream, it reads that run's data and the following run's start. Both
 * constructors read the counts from offset 12 and require the first run to start at 1. The variant
 * field only picks which parser type advance casts to; the two branches of advance are otherwise
 * the same.
 */
package unnamed;

public final class ChunkIterator {
   public int sampleDescriptionIndex;
   public long currentOffset;
   public int nextChunkStart;
   public final int variant;
   public final Object sizeStream;
   public final Object chunkStream;
   public final boolean useLongSizes;
   public final int sampleCount;
   public int remainingChunks;
   public int sampleIndex;

   public ChunkIterator(ParsableByteArray chunkStream, ParsableByteArray sizeStream, boolean useLongSizes) throws DataFormatException {
      this.variant = 0;
      this.chunkStream = chunkStream;
      this.sizeStream = sizeStream;
      this.useLongSizes = useLongSizes;
      sizeStream.setPosition(12);
      this.sampleCount = sizeStream.readInt();
      chunkStream.setPosition(12);
      this.remainingChunks = chunkStream.readInt();
      BackgroundModifiers.checkArgument(chunkStream.readInt() == 1, "first_chunk must be 1");
      // Starts at -1 so the first advance moves to index 0, which equals nextChunkStart's default
      // of 0, so the first run is read on the first call.
      this.sampleIndex = -1;
   }

   public ChunkIterator(ByteArrayParser chunkStream, ByteArrayParser sizeStream, boolean useLongSizes) throws ParsingException {
      this.variant = 1;
      this.chunkStream = chunkStream;
      this.sizeStream = sizeStream;
      this.useLongSizes = useLongSizes;
      sizeStream.setPosition(12);
      this.sampleCount = sizeStream.readInt();
      chunkStream.setPosition(12);
      this.remainingChunks = chunkStream.readInt();
      RoomCoroutineHelper.checkArgument(chunkStream.readInt() == 1, "first_chunk must be 1");
      this.sampleIndex = -1;
   }

   public final boolean advance() {
      int variant = this.variant;
      boolean advanced = false;
      switch(variant) {
      case 0: {
         ParsableByteArray chunks = (ParsableByteArray)this.chunkStream;
         // Once the index reaches sampleCount, advance returns false and reads nothing more.
         if(++this.sampleIndex != this.sampleCount) {
            ParsableByteArray sizes = (ParsableByteArray)this.sizeStream;
            this.currentOffset = this.useLongSizes ? sizes.readLong() : sizes.readUnsignedInt();
            if(this.sampleIndex == this.nextChunkStart) {
               this.sampleDescriptionIndex = chunks.readInt();
               // Skips the 4-byte field that sits between the value just read and the next entry's
               // start field.
               chunks.skipBytes(4);
               // The next start is stored 0-based, and -1 means no runs are left, which no index
               // ever matches. For example, with remainingChunks 2 and a second entry starting at
               // 3, index 0 sets nextChunkStart to 2; at index 2 the count drops to 0 and it
               // becomes -1.
               this.nextChunkStart = --this.remainingChunks > 0 ? chunks.readInt() - 1 : -1;
            }

            advanced = true;
         }

         return advanced;
      }
      default: {
         ByteArrayParser chunks = (ByteArrayParser)this.chunkStream;
         if(++this.sampleIndex != this.sampleCount) {
            ByteArrayParser sizes = (ByteArrayParser)this.sizeStream;
            this.currentOffset = this.useLongSizes ? sizes.readLong() : sizes.readUnsignedInt();
            if(this.sampleIndex == this.nextChunkStart) {
               this.sampleDescriptionIndex = chunks.readInt();
               chunks.skipBytes(4);
               this.nextChunkStart = --this.remainingChunks > 0 ? chunks.readInt() - 1 : -1;
            }

            advanced = true;
         }

         return advanced;
      }
      }
   }
}
