/*
 * Extends Closeable and Flushable with a method taking an okio Buffer and a byte count and one
 * returning a Timeout. Also redeclares flush and close without checked exceptions.
 */
package zk;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface z0_2 extends Closeable, Flushable {

    void S(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout d();

    @Override
    void close();
}
