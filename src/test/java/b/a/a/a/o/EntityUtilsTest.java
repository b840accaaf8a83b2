/*
 * Unit tests fixing how EntityUtils treats entity content: consume closes a streaming entity's
 * stream but leaves a non-streaming one open, toByteArray reads the whole stream whatever the
 * declared length and closes it, and null or oversized entities are rejected. BasicHttpEntity
 * supplies content and length, and TrackedStream records whether close was called.
 */
package b.a.a.a.o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.entity.BasicHttpEntity;

import org.junit.Test;

public class EntityUtilsTest {

    /**
     * Its data stays readable after close, because ByteArrayInputStream.close has no effect; only
     * the flag changes.
     */
    static final class TrackedStream extends ByteArrayInputStream {
        boolean closed;

        TrackedStream(byte[] data) {
            super(data);
        }

        @Override
        public void close() throws IOException {
            closed = true;
            super.close();
        }
    }

    /**
     * A length of -1 is the usual HttpEntity value for an unknown length.
     */
    static BasicHttpEntity entity(InputStream stream, long length) {
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(stream);
        entity.setContentLength(length);
        return entity;
    }

    @Test
    public void consumeClosesOnlyAStreamingEntity() throws IOException {
        TrackedStream stream = new TrackedStream(new byte[]{1});
        EntityUtils.consume(entity(stream, 1));
        assertTrue(stream.closed);

        // consume must accept null without throwing, unlike toByteArray further down.
        EntityUtils.consume(null);
        TrackedStream kept = new TrackedStream(new byte[]{1});
        // The initializer block installs the stream, and reporting non-streaming must keep consume
        // from closing it.
        EntityUtils.consume(new BasicHttpEntity() {
            { setContent(kept); }

            @Override
            public boolean isStreaming() {
                return false;
            }
        });
        assertFalse(kept.closed);
    }

    @Test
    public void toByteArrayReadsToTheEndWhateverTheLengthSaysAndCloses() throws IOException {
        byte[] data = new byte[10000];
        // The cast wraps past 127, so the 10,000 bytes cover all 256 byte values, negatives
        // included.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        TrackedStream stream = new TrackedStream(data);
        // An unknown length of -1 must still yield every byte, with the stream closed afterwards.
        assertArrayEquals(data, EntityUtils.toByteArray(entity(stream, -1)));
        assertTrue(stream.closed);
        // Declared length 1 but two bytes of content, and both come back, so the length does not
        // cap the read.
        assertArrayEquals(new byte[]{5, 6}, EntityUtils.toByteArray(entity(new ByteArrayInputStream(new byte[]{5, 6}), 1)));
    }

    @Test
    public void toByteArrayRejectsNullAndOversizedEntities() throws IOException {
        // A null content stream gives null rather than an exception.
        assertNull(EntityUtils.toByteArray(new BasicHttpEntity() {
            @Override
            public InputStream getContent() {
                return null;
            }
        }));
        try {
            EntityUtils.toByteArray(null);
            fail();
        } catch (IllegalArgumentException expected) {
            // Pins the exact message, so changing that text fails this test.
            assertEquals("Entity may not be null", expected.getMessage());
        }
        TrackedStream stream = new TrackedStream(new byte[0]);
        try {
            // Integer.MAX_VALUE + 1L is 2,147,483,648, one more than a byte array can hold; the
            // rejection must still close the stream.
            EntityUtils.toByteArray(entity(stream, Integer.MAX_VALUE + 1L));
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(stream.closed);
        }
    }
}
