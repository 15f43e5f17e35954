/*
 * Reads a table held in a ByteBuffer through its vtable of 16-bit field offsets; init must run
 * before getOffset.
 */
package buffer.table;

import java.nio.ByteBuffer;

import defaults.DefaultsHolder;

public abstract class BufferTable {

  public Object byteBuffer;
  public int tableOffset;
  public int vtableOffset;
  public int vtableLength;

  public BufferTable() {
    if (DefaultsHolder.instance == null) DefaultsHolder.instance = new DefaultsHolder();
  }


  // Reads a field's offset from the vtable, or 0 when the field is absent.
  public final int getOffset(int fieldSlot) {
    return fieldSlot < vtableLength ? ((ByteBuffer) byteBuffer).getShort(this.vtableOffset + fieldSlot) : 0;
  }

  public final void init(int position, ByteBuffer buffer) {
    byteBuffer = buffer;
    int vtableLength = 0;
    if (buffer != null) {
      tableOffset = position;
      // The int stored at the table position is subtracted from that position to find the vtable,
      // whose first short gives its length.
      vtableOffset = tableOffset - buffer.getInt(tableOffset);
      vtableLength = ((ByteBuffer) byteBuffer).getShort(vtableOffset);
    } else {
      // A null buffer leaves the length at 0, so getOffset returns 0 for every non-negative slot.
      tableOffset = 0;
      vtableOffset = 0;
    }
    this.vtableLength = vtableLength;
  }

}
