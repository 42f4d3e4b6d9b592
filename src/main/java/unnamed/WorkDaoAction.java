/*
 * Packs four database writes into one Function1 whose argument is the database: mode picks the
 * arm, and first and second carry the values that arm binds. Mode 0 inserts a progress record,
 * mode 1 writes serialized output for a work id, mode 2 sets a work's state and returns a change
 * count, and any other mode inserts a work tag. Compiled statements are closed in finally blocks,
 * and any throwable propagates unchanged.
 */
package unnamed;

import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkTag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkDaoAction implements Function1 {

    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * Takes the mode first, then the two captured values.
     */
    public WorkDaoAction(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.mode;
            Object obj2 = this.second;
            Object obj3 = this.first;
            switch (i) {
                case 0:
                    ProgressStore progressStore = (ProgressStore) obj3;
                    WorkProgress progress = (WorkProgress) obj2;
                    progressStore.insertAdapter.insert((SqlDatabase) obj, progress);
                    return Unit.INSTANCE;
                case 1:
                    ProgressCodec progressCodec = (ProgressCodec) obj3;
                    String str = (String) obj2;
                    // Bind indexes are 1-based: index 1 is the serialized output blob, index 2 the
                    // work id.
                    SqlCursor st = ((SqlDatabase) obj).compileStatement("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        st.bindBlob(1, ProgressCodec.SERIALIZER.toByteArrayInternalV1(progressCodec));
                        st.bindString(2, str);
                        st.step();
                    } finally {
                        // Closed even if binding or stepping throws, so the statement is never
                        // left open.
                        st.close();
                    }
                    return Unit.INSTANCE;
                case 2:
                    WorkState workState = (WorkState) obj3;
                    String id2 = (String) obj2;
                    SqlCursor st2 = ((SqlDatabase) obj).compileStatement("UPDATE workspec SET state=? WHERE id=?");
                    int changes;
                    try {
                        // The state is stored as the integer from WorkStateMapper, not as the enum
                        // itself.
                        st2.bindLong(1, WorkStateMapper.stateToInt(workState));
                        st2.bindString(2, id2);
                        st2.step();
                        // Counted right after step and before close; the value is boxed and
                        // becomes this arm's result, unlike the other arms, which return Unit.
                        changes = DateFormatter.changes((SqlDatabase) obj);
                    } finally {
                        st2.close();
                    }
                    return Integer.valueOf(changes);
                default:
                    WorkTagStore workTagStore = (WorkTagStore) obj3;
                    WorkTag workTag = (WorkTag) obj2;
                    workTagStore.insertAdapter.insert((SqlDatabase) obj, workTag);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the statement calls leave through rethrow unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the arms above without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
