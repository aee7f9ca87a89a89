package zk;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

/**
 * Combines z0_2 with WritableByteChannel. Adds methods that take byte arrays, strings, numbers,
 * ByteStrings or a b1_2, most of which return an f_2. Also gives access to an okio Buffer and an
 * OutputStream, and redeclares flush without checked exceptions.
 */
public interface f_2 extends z0_2, WritableByteChannel {

    Buffer getBuffer();

    f_2 write(byte[] byteString);

    f_2 write(byte[] source, int offset, int byteCount);

    long H(b1_2 source);

    f_2 A(String string);

    f_2 D(String string, int beginIndex, int endIndex);

    f_2 V(long v);

    f_2 writeShort(int s);

    f_2 writeInt(int i);

    f_2 E(ByteString byteString);

    f_2 writeByte(int b);

    f_2 m0(long byteCount);

    @Override
    void flush();

    OutputStream v0();
}
