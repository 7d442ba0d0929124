package app.cache.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KeySizeMessage extends
        GeneratedMessageLite<KeySizeMessage, KeySizeMessage.Builder> implements
        MessageLiteOrBuilder {
    public KeySizeMessage() {
    }

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private int keySize_;

    public int getKeySize() {
        return keySize_;
    }

    public final void setKeySize(int value) {
        keySize_ = value;
    }

    public static void setKeySizeOf(KeySizeMessage message, int value) {
        message.setKeySize(value);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeySizeMessage parseFrom(ByteString data,
                               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Entry point used by the protobuf-lite runtime.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeySizeMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names are resolved reflectively by the runtime.
                Object[] os= {
                    "keySize_",
                };
        String info= "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
                return GeneratedMessageLite.newMessageInfo(
                    DEFAULT_INSTANCE, info, os);
        }
        case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
    }
        case GET_PARSER: {
        Parser parser=PARSER;
        if (parser == null) {
            synchronized(KeySizeMessage.class) {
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
        return (byte) 1;
    }
        case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
    }
    }
        throw new UnsupportedOperationException();
}
    public static final class Builder extends
            GeneratedMessageLite.Builder<KeySizeMessage, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(KeySizeMessage.getDefaultInstance());
        }

        public Builder setKeySize(int value) {
            copyOnWrite();
            KeySizeMessage.setKeySizeOf(this.instance, value);
            return this;
        }



    }
            private static final KeySizeMessage DEFAULT_INSTANCE;
            static {
                KeySizeMessage defaultInstance =
                        new KeySizeMessage();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(KeySizeMessage.class, defaultInstance);
            }

            public static KeySizeMessage getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<KeySizeMessage> PARSER;
}
