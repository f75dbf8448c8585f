/*
 * Buffers bytes in an array borrowed from a BufferPool and returns that array to the pool on
 * close. Writes fill the buffer and flush it when full. A write at least as large as the buffer
 * goes straight to the wrapped stream when the buffer is empty. No write may follow close, since
 * the buffer is then null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferOutputStream extends OutputStream {
  @NonNull
  public final OutputStream out;
  public BufferPool arrayPool;

  public byte[] buffer;

  /**
   * Count of pending bytes at the start of buffer; kept between 0 and buffer.length and reset to 0
   * by flushBuffer.
   */
  public int bufferPosition;

  public PooledBufferOutputStream(@NonNull OutputStream out, @NonNull BufferPool arrayPool) {
    this(out, arrayPool, 65536);
  }

  @VisibleForTesting
  public PooledBufferOutputStream(@NonNull OutputStream out, BufferPool arrayPool, int bufferSize) {
    this.out = out;
    this.arrayPool = arrayPool;
    // All later checks use buffer.length rather than bufferSize.
    buffer = arrayPool.get(bufferSize, byte[].class);
  }

  @Override
  public void write(@NonNull byte[] data) throws IOException {
    write(data, 0, data.length);
  }

  @Override
  public void write(@NonNull byte[] data, int offset, int length) throws IOException {
    int bytesWritten = 0;
    // Example with a 65536-byte buffer holding 10 bytes and a 100000-byte write: 65526 bytes are
    // copied and flushed, then the remaining 34474 bytes are copied, leaving bufferPosition at
    // 34474.
    do {
      int bytesRemaining = length - bytesWritten;
      int currentOffset = offset + bytesWritten;
      // An empty buffer lets large writes go straight to the stream.
      if (bufferPosition == 0 && bytesRemaining >= buffer.length) {
        out.write(data, currentOffset, bytesRemaining);
        return;
      }
      int bytesToCopy = Math.min(bytesRemaining, buffer.length - bufferPosition);
      System.arraycopy(data, currentOffset, buffer, bufferPosition, bytesToCopy);
      bufferPosition += bytesToCopy;
      bytesWritten += bytesToCopy;
      // Flushing a full buffer here resets the position, so the direct-write shortcut can apply on
      // the next pass.
      flushIfFull();
    } while (bytesWritten < length);
  }

  public final void flushIfFull() throws IOException {
    if (bufferPosition == buffer.length) {
      flushBuffer();
    }
  }

  @Override
  public void write(int oneByte) throws IOException {
    // Safe to index without a check because every write flushes a full buffer at once, keeping
    // bufferPosition below buffer.length.
    buffer[bufferPosition++] = (byte) oneByte;
    flushIfFull();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
  public void close() throws IOException {
    try {
      // The wrapped stream is closed even if flushing throws; releaseBuffer runs only when both
      // steps succeed.
      flush();
    } finally {
      out.close();
    }
    releaseBuffer();
  }

  public final void flushBuffer() throws IOException {
    if (bufferPosition > 0) {
      out.write(buffer, 0, bufferPosition);
      bufferPosition = 0;
    }
  }

  public final void releaseBuffer() {
    // The null check means repeated calls return the array to the pool only once.
    if (buffer != null) {
      arrayPool.put(buffer);
      buffer = null;
    }
  }
}
