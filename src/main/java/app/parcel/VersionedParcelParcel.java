/*
 * Writes and reads versioned fields in an Android Parcel as length-prefixed, tagged records. On
 * write, setOutputField reserves a size slot and records the tag, and closeField later
 * back-patches that slot with the record's byte length. On read, readField hops from record header
 * to record header until it meets the wanted tag. Value reads and writes go straight to the Parcel
 * at its current position, so both sides must use the same order.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class VersionedParcelParcel extends VersionedParcel {

    /**
     * Maps each tag to the Parcel offset of its size slot, so closeField can return there to patch
     * it.
     */
    public final SparseIntArray tagPositions = new SparseIntArray();
    /**
     * Tag of the record still open for writing; -1 means none is open, so closeField does nothing.
     */
    public int lastTag = -1;
    /**
     * Read cursor: the offset of the next record header, advanced by whole record sizes.
     */
    public int position = 0;
    public int readTag = -1;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public boolean readField(int tag) {
        while (this.position < endPosition) {
            if (readTag == tag) {
                return true;
            }
            // Stops once the last header's tag, compared as decimal text, sorts after the wanted
            // one; for example, read tag 7 against wanted 5 compares "7" with "5" and returns
            // false.
            if (String.valueOf(readTag).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }
            // Each header is a size int then a tag int, and the size covers the whole record
            // including these eight bytes, so adding it lands on the next header.
            parcel.setDataPosition(position);
            int dataSize = parcel.readInt();
            readTag = parcel.readInt();
            position += dataSize;
        }
        return readTag == tag;
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        // The child starts where the Parcel now stands and ends at the read cursor, or at this
        // parcel's end if no header has been skipped yet.
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        // The prefix grows by two spaces for each nesting level, and the child gets references to
        // the same three caches.
        return new VersionedParcelParcel(parcel, dataPosition, i, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void setOutputField(int depth) {
        // Finishing the previous record first means each size slot is patched before a new one
        // opens.
        closeField();
        lastTag = depth;
        tagPositions.put(depth, parcel.dataPosition());
        // Placeholder size, overwritten by closeField; for example, a slot at 100, the tag at 104
        // and a 4-byte value ending at 112 give a size of 12.
        writeInt(0);
        writeInt(depth);
    }

    @Override
    public void closeField() {
        int i = lastTag;
        if (i >= 0) {
            int position = tagPositions.get(i);
            int dataPosition = parcel.dataPosition();
            // Seeks back, writes the size, then restores the write position so later writes
            // continue after the record.
            parcel.setDataPosition(position);
            parcel.writeInt(dataPosition - position);
            parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            // The extra leading length, with -1 standing for null, lets readByteArray size its
            // buffer before the Parcel's own array read.
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeByteArray(byte[] val, int offset, int len) {
        if (val != null) {
            // Only len bytes from offset are stored, so the prefix holds len rather than the array
            // length.
            parcel.writeInt(len);
            parcel.writeByteArray(val, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(VersionedParcelParcel.class.getClassLoader());
    }
}
