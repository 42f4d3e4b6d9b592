/*
 * Runs a three-output demographics model through a native session and returns age, gender and a
 * five-value race vector per image. The same class also works as a counter that produces string
 * ids. On the first decode it maps outputs to roles, first by name and then by shape. It then
 * allocates one direct native-order buffer per output, and later calls reuse those buffers. The id
 * path needs generateNewId before checkIdGenerated.
 */
package unnamed;

import android.util.Log;

import com.drasato.nnengine.core.NativeXnnpackSession;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

// Mode 2 wraps a native session (session, output buffers, age/gender/race output indices);
// modes 0 and 1 generate ids (session holds the prefix, buffers the current id string,
// ageIndex/genderIndex/raceIndex the start, step and current id).
public final class DemographicsSession implements FrameDecoder2 {

    public int mode;

    public final Object session;

    /**
     * In native mode this stays null until the first successful decode allocates the array, and
     * that null is what triggers output mapping.
     */
    public Serializable buffers;

    public int ageIndex;

    public int genderIndex;

    public int raceIndex;

    /**
     * The marker byte is ignored, no prefix is used, and only mode 1 is kept; any other mode
     * becomes 0.
     */
    public DemographicsSession(int start, int step, int mode, byte marker) {
        this(Integer.MIN_VALUE, start, step, mode == 1 ? 1 : 0);
    }

    public DemographicsSession(NativeXnnpackSession session) {
        this.mode = 2;
        this.session = session;
        // -1 marks an output role as not yet mapped; decode checks all three for negatives.
        this.ageIndex = -1;
        this.genderIndex = -1;
        this.raceIndex = -1;
    }

    /**
     * Both branches do the same thing, so modes 0 and 1 differ only in the stored mode value. A
     * prefixId of Integer.MIN_VALUE means no prefix, and raceIndex MIN_VALUE means no id has been
     * generated yet.
     */
    public DemographicsSession(int prefixId, int start, int step, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.session = prefixId != Integer.MIN_VALUE ? NumberText.concat(prefixId, "/") : "";
                this.ageIndex = start;
                this.genderIndex = step;
                this.raceIndex = Integer.MIN_VALUE;
                this.buffers = "";
                return;
            default:
                this.session = prefixId != Integer.MIN_VALUE ? NumberText.concat(prefixId, "/") : "";
                this.ageIndex = start;
                this.genderIndex = step;
                this.raceIndex = Integer.MIN_VALUE;
                this.buffers = "";
                return;
        }
    }

    @Override
    public Triple decode(ByteBuffer image) {
        // A null array means outputs are not mapped yet. If mapping fails, buffers stays null and
        // the next call retries the whole block.
        ByteBuffer[] buffers = (ByteBuffer[]) this.buffers;
        if (buffers == null) {
            ArrayList shapes = ((NativeXnnpackSession) this.session).outputShapes();
            NativeXnnpackSession nativeSession = (NativeXnnpackSession) this.session;
            // A closed session is rejected before its native handle is read.
            if (nativeSession.closed.get()) {
                StateChecks.throwState("NativeXnnpackSession уже закрыта");
                return null;
            }
            String namesText;
            // Access to the native handle is serialized on the session's lock.
            synchronized (nativeSession.lock) {
                namesText = NativeXnnpackSession.outputNamesOf(nativeSession.handle);
            }
            List names;
            // A null name text yields an empty name list, which leaves role mapping to the shape
            // fallback.
            if (namesText == null) {
                names = CollectionsKt.emptyList();
            } else {
                names = StringsKt.X(namesText, new char[]{'\n'}, 6);
            }
            // Exactly three outputs are required; this count comes from the shapes, so it is
            // checked even when names are missing.
            if (shapes.size() != 3) {
                ImageTransformHelper.throwArgument(HashUtils.joinInt(shapes.size(), "demographics ожидает 3 выхода, получено "));
                return null;
            }
            int idx = 0;
            for (Object o : names) {
                int i = idx + 1;
                // Guards the position counter against int overflow.
                if (idx < 0) CollectionsKt.throwIndexOverflow();
                String name = (String) o;
                // Roles are assigned by position in the name list, checked in the order out_0,
                // out_1, out_2. A later name for the same role overwrites the earlier index.
                if (StringsKt.I(name, "out_0", false)) this.ageIndex = idx;
                else if (StringsKt.I(name, "out_1", false)) this.genderIndex = idx;
                else if (StringsKt.I(name, "out_2", false)) this.raceIndex = idx;
                idx = i;
            }
            // The shape fallback runs if any role is still unmapped, and it overwrites any index
            // it sets. An output whose last dimension is 5 becomes race; age and gender are set
            // only when exactly two other outputs remain, in output order. Example: shapes [1,1],
            // [1,5], [1,1] give age 0, race 1, gender 2.
            if (this.ageIndex < 0 || this.genderIndex < 0 || this.raceIndex < 0) {
                List scalarIdx = new ArrayList();
                idx = 0;
                for (Object o : shapes) {
                    int i2 = idx + 1;
                    if (idx < 0) CollectionsKt.throwIndexOverflow();
                    int[] shape = (int[]) o;
                    if (ArraysKt.last(shape) == 5) {
                        this.raceIndex = idx;
                    } else {
                        scalarIdx.add(Integer.valueOf(idx));
                    }
                    idx = i2;
                }
                if (scalarIdx.size() == 2) {
                    this.ageIndex = ((Number) scalarIdx.get(0)).intValue();
                    this.genderIndex = ((Number) scalarIdx.get(1)).intValue();
                }
            }
            // Roles that are still unmapped are reported and decode returns null without caching
            // anything.
            if (this.ageIndex < 0 || this.genderIndex < 0 || this.raceIndex < 0) {
                ErrorReporter2.report("не удалось сопоставить выходы demographics: names=", names, " shapes=", CollectionsKt.p(shapes, null, null, null, new MultiCaseFunction(8), 31));
                return null;
            }
            Log.i("nnengine-native", GlAttribUtils.formatPair(this.ageIndex, this.genderIndex, "demographics native выходы: age=", " gender=", " race=") + this.raceIndex + " names=" + names);
            buffers = new ByteBuffer[shapes.size()];
            idx = 0;
            for (Object o : shapes) {
                int idx2 = idx++;
                int[] shape = (int[]) o;
                int elements = 1;
                // The element count is the product of the dimensions, at 4 bytes per float. For
                // example, shape [1,5] gets a 20-byte buffer.
                for (int dim : shape) elements *= dim;
                ByteBuffer buffer = ByteBuffer.allocateDirect(4 * elements);
                // Native byte order lets getFloat read back the floats the native session writes.
                buffer.order(ByteOrder.nativeOrder());
                buffers[idx2] = buffer;
            }
            this.buffers = buffers;
        }
        ((NativeXnnpackSession) this.session).runMulti(image, buffers);
        // The buffers are reused on every call, so each one is rewound and read from offset 0.
        ByteBuffer ageBuf = buffers[this.ageIndex];
        ((Buffer) ageBuf).rewind();
        ByteBuffer genderBuf = buffers[this.genderIndex];
        ((Buffer) genderBuf).rewind();
        ByteBuffer raceBuf = buffers[this.raceIndex];
        ((Buffer) raceBuf).rewind();
        float[] raceArr = new float[5];
        // Only the first five floats of the race output are read, and only the first float of age
        // and of gender.
        for (int i = 0; i < 5; i++) raceArr[i] = raceBuf.getFloat();
        return new Triple(ageBuf.getFloat(), genderBuf.getFloat(), raceArr);
    }

    /**
     * Only valid in the id modes, where session holds the String prefix. Both branches are
     * identical: the first call yields start, and each later call adds step. With start 10 and
     * step 5 this gives 10, 15, 20, and the id string is the prefix followed by that number.
     */
    public void generateNewId() {
        int mode = this.mode;
        Object prefix = this.session;
        switch (mode) {
            case 0: {
                int current = this.raceIndex;
                this.raceIndex = current == Integer.MIN_VALUE ? this.ageIndex : current + this.genderIndex;
                this.buffers = (String) prefix + this.raceIndex;
                return;
            }
            default: {
                int current = this.raceIndex;
                this.raceIndex = current == Integer.MIN_VALUE ? this.ageIndex : current + this.genderIndex;
                this.buffers = (String) prefix + this.raceIndex;
                return;
            }
        }
    }

    /**
     * Calls StateChecks.throwState while raceIndex is still MIN_VALUE, that is, before
     * generateNewId has ever run.
     */
    public void checkIdGenerated() {
        switch (this.mode) {
            case 0:
                if (this.raceIndex == Integer.MIN_VALUE) {
                    StateChecks.throwState("generateNewId() must be called before retrieving ids.");
                }
                return;
            default:
                if (this.raceIndex == Integer.MIN_VALUE) {
                    StateChecks.throwState("generateNewId() must be called before retrieving ids.");
                }
                return;
        }
    }

    /**
     * Only valid in native mode, where session holds the NativeXnnpackSession.
     */
    @Override
    public void close() {
        ((NativeXnnpackSession) this.session).close();
    }
}
