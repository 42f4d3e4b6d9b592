/*
 * Builder for a message with an optional int field and an optional sub-message, whose presence is
 * tracked by bits 1 and 2 of bitField. Values come in through mergeFrom, either from an existing
 * message or from one parsed off a stream. They go out through buildPartial, which copies the
 * fields and presence bits into a new IntFieldMessage; build adds an initialization check. Merging
 * copies only the fields whose bit is set in the source and appends the source's unknown fields.
 */
package unnamed;

public final class MessageBuilder extends ConfigurableBase implements IntFieldMessageOrBuilder {
    public int bitField;
    public int intValue;
    public ByteStringValue subMessage;

    @Override // unnamed.ConfigurableBase
    public final ConfigurableBase withOptions(GeneratedMessageLite messageLite) {
        // The argument must be an IntFieldMessage, or the cast fails.
        mergeFrom((IntFieldMessage) messageLite);
        return this;
    }

    @Override
    public final MessageLite3 build() {
        IntFieldMessage messageLite = buildPartial();
        if (messageLite.isInitialized()) {
            return messageLite;
        }
        // Thrown when the partial message reports that it is not initialized.
        throw new UninitializedMessageException2();
    }

    @Override
    public final Object clone() {
        MessageBuilder messageBuilder = new MessageBuilder();
        // The clone's subMessage starts as UnknownFieldSet.empty and is replaced only if this
        // builder has bit 2 set.
        messageBuilder.subMessage = UnknownFieldSet.empty;
        messageBuilder.mergeFrom(buildPartial());
        return messageBuilder;
    }

    public final IntFieldMessage buildPartial() {
        IntFieldMessage message = new IntFieldMessage(this);
        int i = this.bitField;
        // Presence bits are rebuilt one at a time, and other bits are dropped. For example,
        // bitField 3 gives 3, 2 gives 2 and 1 gives 1. Both values are copied whether or not their
        // bit is set.
        int i2 = (i & 1) != 1 ? 0 : 1;
        message.intValue = this.intValue;
        if ((i & 2) == 2) {
            i2 |= 2;
        }
        message.subMessage = this.subMessage;
        message.bitField = i2;
        return message;
    }

    @Override
    public final MessageLite3.MessageLiteBuilder parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            IntFieldMessage unfinished = null;
            IntFieldMessage parsed;
            try {
                try {
                    IntFieldMessage.PARSER.getClass();
                    parsed = new IntFieldMessage(codedInputStream);
                } catch (InvalidProtocolBufferException2 e) {
                    // A parse error carries the partly read message, which is merged before
                    // rethrowing so the fields read so far are kept.
                    unfinished = (IntFieldMessage) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable th) {
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
                throw th;
            }
            mergeFrom(parsed);
            return this;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions that the method signature does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final void mergeFrom(IntFieldMessage intMessage) {
        // Merging the shared default instance changes nothing.
        if (intMessage == IntFieldMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((intMessage.bitField & 1) == 1) {
            int i = intMessage.intValue;
            this.bitField |= 1;
            this.intValue = i;
        }
        if ((intMessage.bitField & 2) == 2) {
            ByteStringValue subMsg = intMessage.subMessage;
            // getClass() null-checks the sub-message, so a null value fails before bit 2 is set.
            subMsg.getClass();
            this.bitField |= 2;
            this.subMessage = subMsg;
        }
        // Unknown fields accumulate across merges by concatenation.
        defaultStyle = defaultStyle.concat(intMessage.unknownFields);
    }
}
