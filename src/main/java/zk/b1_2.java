package zk;

import java.io.Closeable;
import java.io.IOException;

public interface b1_2 extends Closeable {

    long i(e_2 sink, long byteCount);

    c1_2 d();

    /**
     * Keeps IOException from Closeable, so callers must handle it.
     */
    @Override
    void close() throws IOException;
}
