/*
 * A protobuf-lite message with no fields, driven by the runtime through dynamicMethod, which hands
 * out new instances, builders, the shared default instance and a lazily created parser. parseFrom
 * and Builder both rely on DEFAULT_INSTANCE, which the static block creates and registers when the
 * class is initialized.
 */
package app.cache.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyMessage extends
        GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder> implements
        MessageLiteOrBuilder {
    public EmptyMessage() {
    }

    public static EmptyMessage parseFrom(ByteString data,
                               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The default instance serves as the prototype for parsing; malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Entry point used by the protobuf-lite runtime.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // No fields, so no field names.
                Object[] os= null;
        String info= "\0\0";
                return GeneratedMessageLite.newMessageInfo(
                    DEFAULT_INSTANCE, info, os);
        }
        case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
    }
        case GET_PARSER: {
        // Double-checked locking: the volatile field is read once, the lock is taken only while it
        // is null, and the re-check inside keeps racing threads from storing two parsers.
        Parser parser=PARSER;
        if (parser == null) {
            synchronized(EmptyMessage.class) {
                parser = PARSER;
                if (parser == null) {
                    parser =
                            new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
        case GET_MEMOIZED_IS_INITIALIZED: {
        // A message with no fields has no required fields, so it always reports initialized.
        return (byte) 1;
    }
        case SET_MEMOIZED_IS_INITIALIZED: {
        // Nothing is stored because the initialized state never changes.
        return null;
    }
    }
        // Any other runtime request falls through to here.
        throw new UnsupportedOperationException();
}
    public static final class Builder extends
            GeneratedMessageLite.Builder<EmptyMessage, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            // The builder starts from the shared default instance.
            super(EmptyMessage.getDefaultInstance());
        }

    }
            private static final EmptyMessage DEFAULT_INSTANCE;
            static {
                EmptyMessage defaultInstance =
                        new EmptyMessage();
                DEFAULT_INSTANCE = defaultInstance;
                // Registration lets the runtime look up the default instance by class.
                GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, defaultInstance);
            }

            public static EmptyMessage getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Volatile so that a thread reading it outside the lock sees a fully built parser.
             */
            private static volatile Parser<EmptyMessage> PARSER;
}
