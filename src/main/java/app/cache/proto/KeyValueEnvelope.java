package app.cache.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KeyValueEnvelope extends
        GeneratedMessageLite<KeyValueEnvelope, KeyValueEnvelope.Builder> implements
        MessageLiteOrBuilder {
    public KeyValueEnvelope() {
    }

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private ByteString keyValue_;
    {
        keyValue_ = ByteString.EMPTY;
    }

    public int getVersion() {
        return version_;
    }

    public final void setVersion(int value) {
        version_ = value;
    }

    public ByteString getKeyValue() {
        return keyValue_;
    }

    public final void setKeyValue(ByteString value) {
        value.getClass();
        keyValue_ = value;
    }

    public static void setVersionOf(KeyValueEnvelope message, int value) {
        message.setVersion(value);
    }

    public static void setKeyValueOf(KeyValueEnvelope message, ByteString value) {
        message.setKeyValue(value);
    }


    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueEnvelope parseFrom(ByteString data,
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
                return new KeyValueEnvelope();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names are resolved reflectively by the runtime.
                Object[] os= {
                    "version_",
                    "keyValue_",
                };
        String info= "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n";
                return GeneratedMessageLite.newMessageInfo(
                    DEFAULT_INSTANCE, info, os);
        }
        case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
    }
        case GET_PARSER: {
        Parser parser=PARSER;
        if (parser == null) {
            synchronized(KeyValueEnvelope.class) {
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
            GeneratedMessageLite.Builder<KeyValueEnvelope, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(KeyValueEnvelope.getDefaultInstance());
        }

        public Builder setVersion(int value) {
            copyOnWrite();
            KeyValueEnvelope.setVersionOf(this.instance, value);
            return this;
        }

        public Builder setKeyValue(ByteString value) {
            copyOnWrite();
            KeyValueEnvelope.setKeyValueOf((KeyValueEnvelope) instance, value);
            return this;
        }


    }
            private static final KeyValueEnvelope DEFAULT_INSTANCE;
            static {
                KeyValueEnvelope defaultInstance =
                        new KeyValueEnvelope();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(KeyValueEnvelope.class, defaultInstance);
            }

            public static KeyValueEnvelope getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<KeyValueEnvelope> PARSER;
}
