/*
 * Extends Closeable with a method taking an okio Buffer and a byte count and one returning a
 * Timeout; close may throw IOException.
 */
package zk;

import java.io.Closeable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

public interface b1_2 extends Closeable {

    long i(Buffer sink, long byteCount);

    Timeout d();

    @Override
    void close() throws IOException;
}
