package b.a.a.a.o;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.ByteArrayBuffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper methods for consuming entity content.
 */
public final class EntityUtils {

    /**
     * Closes the content stream of the entity if {@code entity.isStreaming()} reports true.
     */
    public static void consume(final HttpEntity entity) throws IOException {
        if (entity == null) {
            return;
        }
        if (entity.isStreaming()) {
            final InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        }
    }

    /**
     * Read the contents of an entity and return it as a byte array.
     * 
     * @param entity the entity to read from
     * 
     * @return byte array containing the entity content. May be null if
     *         the entity has no content stream.
     * 
     * @throws IOException if an error occurs reading the input stream
     */
    public static byte[] toByteArray(final HttpEntity entity) throws IOException {
        Args.notNull(entity, "Entity");
        final InputStream instream = entity.getContent();
        if (instream == null) {
            return null;
        }
        try {
            // Checked before the int cast below, which would otherwise wrap a length above
            // Integer.MAX_VALUE into a wrong or negative size.
            Args.check(entity.getContentLength() <= Integer.MAX_VALUE,
                    "HTTP entity too large to be buffered in memory");
            int i = (int) entity.getContentLength();
            // A negative length becomes a 4096-byte starting capacity. The length only sizes the
            // buffer; reading still goes on to the end of the stream.
            if (i < 0) {
                i = 4096;
            }
            final ByteArrayBuffer buffer = new ByteArrayBuffer(i);
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = instream.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toByteArray();
        } finally {
            // Closing in finally releases the stream even when a read throws.
            instream.close();
        }
    }
}
