/*
 * Builder for a SessionInfo message with two optional fields: an int id kept in result and a
 * PayloadMessage kept in value. Bits 1 and 2 of bitField0 track whether each field is present.
 * buildPartial copies both fields and those two bits into a new message, and build adds an
 * initialization check on top. mergeFrom copies the set fields from another message, and
 * mergeFromStream parses a message and merges it, partial results included.
 */
package unnamed;

public final class MessageBuilder2 extends ConfigurableBase implements MessageOrBuilder2 {
   public int bitField0;
   public int result;
   public PayloadMessage value;

   @Override
   public final ConfigurableBase withOptions(GeneratedMessageLite message) {
      this.mergeFrom((SessionInfo)message);
      return this;
   }

   @Override
   public final LiteMessage build() {
      SessionInfo message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         throw new MessageNotInitializedException();
      }
   }

   @Override
   public final Object clone() {
      MessageBuilder2 copy = new MessageBuilder2();
      // The copy starts with the default payload so its value is never null, then takes a partial
      // build of this builder.
      copy.value = PayloadMessage.DEFAULT_INSTANCE;
      copy.mergeFrom(this.buildPartial());
      return copy;
   }

   public final SessionInfo buildPartial() {
      SessionInfo message = new SessionInfo(this);
      int fromBits = this.bitField0;
      int toBits;
      if ((fromBits & 1) == 1) {
         toBits = 1;
      } else {
         toBits = 0;
      }

      // Field values are copied whether or not their bit is set; only the bits say which fields
      // are present.
      message.id = this.result;
      int bits = toBits;
      if ((fromBits & 2) == 2) {
         bits = toBits | 2;
      }

      message.payload = this.value;
      message.bitField0 = bits;
      return message;
   }

   public final void mergeFrom(SessionInfo other) {
      // Merging the shared default instance changes nothing.
      if (other != SessionInfo.DEFAULT_INSTANCE) {
         int otherBits = other.bitField0;
         if ((otherBits & 1) == 1) {
            int id = other.id;
            this.bitField0 |= 1;
            this.result = id;
         }

         if ((otherBits & 2) == 2) {
            PayloadMessage payload = other.payload;
            int bits = this.bitField0;
            // If this builder already holds a non-default payload, the two payloads are merged
            // field by field through a sub-builder. Otherwise the incoming payload replaces it;
            // for example, with bit 2 clear, value simply becomes other.payload.
            if ((bits & 2) == 2) {
               PayloadMessage current = this.value;
               if (current != PayloadMessage.DEFAULT_INSTANCE) {
                  SubBuilder merged = PayloadMessage.newBuilder(current);
                  merged.mergeFrom(payload);
                  payload = merged.buildPartial();
               }
            }

            this.value = payload;
            this.bitField0 = bits | 2;
         }

         // Unknown fields of the other message are appended to those collected in defaultStyle.
         this.defaultStyle = this.defaultStyle.concat(other.unknownFields);
      }
   }

   @Override
   public final LiteMessage.Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         SessionInfo parsed = null;
         try {
            parsed = new SessionInfo(input, registry);
         } catch (InvalidProtocolBufferException2 e) {
            // The partly parsed message is kept so the finally block merges it before the
            // exception leaves.
            parsed = (SessionInfo)e.unfinishedMessage;
            throw e;
         } finally {
            // Merge whatever was parsed, also a partial message from a failed parse
            if (parsed != null) {
               this.mergeFrom(parsed);
            }
         }

         return this;
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * The unchecked cast to a type variable lets a checked exception pass out unwrapped, so callers
    * receive the original InvalidProtocolBufferException2.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
