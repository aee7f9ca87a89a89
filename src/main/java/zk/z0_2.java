package zk;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Both flush and close are redeclared without IOException, so callers need no catch.
 */
public interface z0_2 extends Closeable, Flushable {

    void S(e_2 source, long byteCount);

    @Override
    void flush();

    c1_2 d();

    @Override
    void close();
}
