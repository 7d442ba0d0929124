/*
 * Builds each message type, writes it to bytes, parses those bytes back and compares the fields.
 * VersionedKeySize is instead parsed from given bytes and must write back exactly those bytes. An
 * empty message must write zero bytes and equal its parsed copy.
 */
package app.cache.proto;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import org.junit.Test;

public class MessageRoundTripTest {
    /**
     * No extensions are registered, so parsing sees only each message's own fields.
     */
    private static final ExtensionRegistryLite NONE = ExtensionRegistryLite.getEmptyRegistry();
    private static final ByteString VALUE = ByteString.copyFromUtf8("key=value");

    @Test
    public void everyMessageReadsBackWhatItWrote() throws Exception {
        KeySizeMessage keySize = KeySizeMessage.parseFrom(
                KeySizeMessage.newBuilder().setKeySize(42).build().toByteString(), NONE);
        assertEquals(42, keySize.getKeySize());

        KeyValueEnvelope envelope = KeyValueEnvelope.parseFrom(
                KeyValueEnvelope.newBuilder().setVersion(3).setKeyValue(VALUE).build().toByteString(), NONE);
        assertEquals(3, envelope.getVersion());
        assertEquals(VALUE, envelope.getKeyValue());

        KeyValuePair pair = KeyValuePair.parseFrom(
                KeyValuePair.newBuilder().setVersion(4).setKeyValue(VALUE).build().toByteString(), NONE);
        assertEquals(4, pair.getVersion());
        assertEquals(VALUE, pair.getKeyValue());

        ByteString record = KeyValueRecord.newBuilder().setVersion(5).setKeyValue(VALUE).build().toByteString();
        // In protobuf's wire format, field 3 of length-delimited type has the tag (3 << 3) | 2 =
        // 26 = 0x1a. It sits at index 2, after the two bytes the version 5 takes.
        assertEquals(0x1a, record.byteAt(2)); // keyValue is field 3
        KeyValueRecord parsedRecord = KeyValueRecord.parseFrom(record, NONE);
        assertEquals(5, parsedRecord.getVersion());
        assertEquals(VALUE, parsedRecord.getKeyValue());

        // VersionedKeySize's builder sets nothing: read version 1, keySize 7 and write them back
        ByteString versionedBytes = ByteString.copyFrom(new byte[] {0x08, 1, 0x10, 7});
        VersionedKeySize versioned = VersionedKeySize.parseFrom(versionedBytes, NONE);
        assertEquals(7, versioned.getKeySize());
        assertEquals(versionedBytes, versioned.toByteString());
        // A builder with nothing set writes no bytes at all.
        assertEquals(0, new VersionedKeySize.Builder().build().toByteString().size());

        EmptyMessage empty = new EmptyMessage.Builder().build();
        assertEquals(0, empty.toByteString().size());
        // Parsing the empty bytes gives a message equal to the built one.
        assertEquals(empty, EmptyMessage.parseFrom(empty.toByteString(), NONE));
    }
}
