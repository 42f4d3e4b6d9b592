/*
 * Reads and writes tagged fields in a Parcel. Each field begins with an 8-byte header of two ints,
 * its size and its id, followed by its payload. startField writes a header with size 0 and patches
 * that header with the real size on the next startField call. seekField walks forward from header
 * to header by those sizes. subReader opens a nested reader over the field just reached, sharing
 * the event states and adding two spaces of indent.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelField extends ParcelReader {
    public final Parcel parcel;
    public final int startOffset;
    public final int endOffset;
    /**
     * Maps each started field id to the parcel offset of its header.
     */
    public final SparseIntArray positions;
    public int position;
    public final String indent;
    /**
     * Id of the most recently started field, or -1 before the first startField call; startField
     * uses it to find which header to patch.
     */
    public int lastTagStart;
    public int currentField;

    public ParcelField(Parcel p, int offset, int endOffset, String indent, ParcelState structEvents, ParcelState arrayEvents, ParcelState unionEvents) {
        super(structEvents, arrayEvents, unionEvents);
        this.positions = new SparseIntArray();
        this.lastTagStart = -1;
        this.currentField = -1;

        this.parcel = p;
        this.startOffset = offset;
        this.endOffset = endOffset;
        this.position = offset;
        this.indent = indent;
    }

    public ParcelField(Parcel p) {
        // Covers the parcel from its current data position to the end of its data.
        this(p, p.dataPosition(), p.dataSize(), "", new ParcelState(0), new ParcelState(0), new ParcelState(0));
    }

    @Override
    public final ParcelField subReader() {
        Parcel p = this.parcel;
        int state = p.dataPosition();
        int saved = this.position;
        // A reader that has not advanced passes its whole end bound down; otherwise position
        // already points past the current field and becomes the nested reader's end.
        int subReaderPosition = (saved == this.startOffset)?this.endOffset:saved;
        ParcelState structEvents = this.structEvents;
        ParcelState arrayEvents = this.arrayEvents;
        ParcelState unionEvents = this.unionEvents;

        StringBuilder builder = new StringBuilder();
        String sub_indent = StringConcat.appendTwoStrings(this.indent, "  ", builder);
        return new ParcelField(p, state, subReaderPosition, sub_indent, structEvents, arrayEvents, unionEvents);
    }

    @Override
    public final boolean seekField(int field) {
        while(this.position < this.endOffset) {
            if(this.currentField == field) return true;

            int currentField = this.currentField;

            String s1 = String.valueOf(currentField);
            String s2 = String.valueOf(field);
            int compared;
            // The early stop compares ids as decimal strings. With currentField -1, the '-' sorts
            // first and the scan continues; the id 10 likewise sorts before 9.
            compared = s1.compareTo(s2);

            if(compared > 0) {
                return false;
            }

            this.parcel.setDataPosition(this.position);
            int size = this.parcel.readInt();
            this.currentField = this.parcel.readInt();
            // Advancing by the stored size lands exactly on the next header.
            this.position += size;
        }

        if(this.currentField == field) return true;
        return false;
    }

    @Override
    public final void startField(int field) {
        int saved;
        if(this.lastTagStart >= 0) {
            saved = this.positions.get(this.lastTagStart);
            int current = this.parcel.dataPosition();
            this.parcel.setDataPosition(saved);
            // The size runs from the header start to the next header, header included. For
            // example, a header written at offset 100 with the next field starting at 120 gets
            // size 20.
            this.parcel.writeInt(current-saved);
            this.parcel.setDataPosition(current);
        }

        this.lastTagStart = field;
        this.positions.put(field, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(field);
    }
}
