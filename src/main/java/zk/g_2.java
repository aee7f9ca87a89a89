package zk;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import okio.Buffer;
import okio.ByteString;
import okio.Options;

/**
 * Combines b1_2 with ReadableByteChannel. Adds methods that return strings, shorts, ints, longs,
 * bytes, byte arrays and ByteStrings, others that take a ByteString, an Options or a z0_2, and
 * access to an okio Buffer, an InputStream and a peek view of the same type. readShort, readInt,
 * readByte and several fixed-length methods declare EOFException, while skip and request declare
 * no checked exception.
 */
public interface g_2 extends b1_2, ReadableByteChannel {

    Buffer l();

    Buffer getBuffer();

    g_2 peek();

    long n0(z0_2 sink);

    String M();

    String t(long byteCount);

    String Y(long byteCount) throws EOFException;

    ByteString Z(long byteCount) throws EOFException;

    short readShort() throws EOFException;

    long L(ByteString byteString);

    short R() throws EOFException;

    int readInt() throws EOFException;

    int p0() throws EOFException;

    long T() throws EOFException;

    long w0() throws EOFException;

    byte readByte() throws EOFException;

    int f0(Options options);

    void U(long byteCount) throws EOFException;

    boolean request(long numBytes);

    boolean t0(long offset, ByteString other);

    void skip(long bytes);

    InputStream x0();

    long s0(ByteString bytes);

    String k0(Charset charset);

    byte[] d0();

    byte[] P(long byteCount) throws EOFException;

    boolean e0();

}
