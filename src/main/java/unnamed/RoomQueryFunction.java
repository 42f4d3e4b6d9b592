/*
 * One Function1 class whose variant, fixed at construction, chooses which small behaviour invoke
 * performs on its single argument. Several variants read or clear database tables through a
 * SqlDatabase: each prepares a statement, steps the cursor and closes it in a finally block. The
 * other variants are small adapters: unwrapping a Context, building a closed Path from points,
 * formatting a byte as hex, checking a File, picking load options by device type, or simply
 * returning Unit. No state is shared between calls beyond the variant itself.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Path;
import android.graphics.PointF;

import coil3.compose.AsyncImagePainter;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.data.database.model.ActiveImage;
import com.telvivo.m2.data.database.model.GlobalHistory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RoomQueryFunction implements Function1 {

    /**
     * Values 0 to 28 have dedicated cases; every other value, including negatives, runs
     * queryContentHashes.
     */
    public final int variant;

    public RoomQueryFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0) {
        Object objInvoke;
        // p0 is cast to the type each case expects, so an argument of the wrong type throws
        // ClassCastException. Variants 0, 1, 16, 18, 19, 24 and 26 ignore p0 and return Unit.
        switch (this.variant) {
            case 0:
                objInvoke = Unit.INSTANCE;
                break;
            case 1:
                objInvoke = Unit.INSTANCE;
                break;
            case 2:
                // Variants 2 and 3 behave identically, as do 6 and 7, and 22 and 23.
                objInvoke = queryActiveHistory((SqlDatabase) p0);
                break;
            case 3:
                objInvoke = queryActiveHistory((SqlDatabase) p0);
                break;
            case 4:
                objInvoke = deleteActiveHistory((SqlDatabase) p0);
                break;
            case 5:
                objInvoke = deleteActiveImage((SqlDatabase) p0);
                break;
            case 6:
                objInvoke = queryActiveImage((SqlDatabase) p0);
                break;
            case 7:
                objInvoke = queryActiveImage((SqlDatabase) p0);
                break;
            case 8:
                // The cast picks the matching invoke overload at compile time, and the same holds
                // for the cases below.
                objInvoke = invoke((Context) p0);
                break;
            case 9:
                objInvoke = invoke((StyleItem) p0);
                break;
            case 10:
                objInvoke = invoke((AsyncImagePainter.State) p0);
                break;
            case 11:
                objInvoke = invoke((SupportStatement) p0);
                break;
            case 12:
                objInvoke = invoke((Long) p0);
                break;
            case 13:
                objInvoke = invoke((List) p0);
                break;
            case 14:
                objInvoke = invoke((List) p0);
                break;
            case 15:
                ((PointerEventSink) p0).consume();
                objInvoke = Unit.INSTANCE;
                break;
            case 16:
                objInvoke = Unit.INSTANCE;
                break;
            case 17:
                objInvoke = invoke((SheetPosition) p0);
                break;
            case 18:
                objInvoke = Unit.INSTANCE;
                break;
            case 19:
                objInvoke = Unit.INSTANCE;
                break;
            case 20:
                // TV devices (leanback feature) get their own options.
                boolean hasLeanback = ((Context) ((LocalValueReader) p0).read(AndroidLocals.LOCAL_CONTEXT)).getPackageManager().hasSystemFeature("android.software.leanback");
                // p0 must be a LocalValueReader whose LOCAL_CONTEXT value is a Context, otherwise
                // the cast above throws.
                if (!hasLeanback) {
                    LoadOptions.Companion.getClass();
                    objInvoke = DefaultLoadOptions.INSTANCE;
                    break;
                } else {
                    objInvoke = TvLoadOptions.INSTANCE;
                    break;
                }
            case 21:
                // Registers the node with 0 and returns Unit.
                PropertyRegistry.register((PlaceableNode) p0, 0);
                objInvoke = Unit.INSTANCE;
                break;
            case 22:
                objInvoke = ((EditorToolTypes) p0).value;
                break;
            case 23:
                objInvoke = ((EditorToolTypes) p0).value;
                break;
            case 24:
                objInvoke = Unit.INSTANCE;
                break;
            case 25:
                // Variant 25 always throws, whatever the argument.
                throw new ClassCastException();
            case 26:
                objInvoke = Unit.INSTANCE;
                break;
            case 27:
                // Returns straight away with the byte as two lowercase hex digits, zero-padded, so
                // 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) p0}, 1));
            case 28:
                // False for directories and for paths that do not exist.
                objInvoke = Boolean.valueOf(((File) p0).isFile());
                break;
            default:
                // Reached for any variant outside 0 to 28.
                objInvoke = queryContentHashes((SqlDatabase) p0);
                break;
        }
        return objInvoke;
    }

    // Builds a closed path of quadratic curves through the given points.
    public final Path invoke(List list) {
        Path path = new Path();
        // Needs at least three points: an empty list throws on first(), and one or two points fail
        // on get(1) or subList.
        PointF pointF = (PointF) CollectionsKt.first(list);
        path.moveTo(pointF.x, pointF.y);
        Object previousPoint = list.get(1);
        // subList(2, lastIndex) excludes the final element. With p0..p4 this traces moveTo p0, a
        // curve with control p1 to p2, a curve with control p2 to p3, and then the closing curve
        // with control p3 back to p0. With exactly three points the loop is empty and one curve
        // runs with control p1 back to p0.
        for (PointF pointF2 : (List<PointF>) list.subList(2, CollectionsKt.getLastIndex(list))) {
            PointF pointF3 = (PointF) previousPoint;
            path.quadTo(pointF3.x, pointF3.y, pointF2.x, pointF2.y);
            previousPoint = pointF2;
        }
        PointF pointF4 = (PointF) previousPoint;
        path.quadTo(pointF4.x, pointF4.y, pointF.x, pointF.y);
        return path;
    }

    public final boolean invoke(SheetPosition sheetPosition) {
        // True for every position except HalfExpanded, including a null argument.
        return sheetPosition != SheetPosition.HalfExpanded;
    }

    /**
     * Reads the newest active_history row, LEFT JOINed to its global_history entry, with flags for
     * whether that entry has the lowest or highest history_id in global_history. Returns null when
     * active_history has no rows.
     */
    public final ActiveHistoryData queryActiveHistory(SqlDatabase sqlDatabase) {
        SqlCursor sqlCursor = sqlDatabase.prepare("\n        SELECT\n            active_global_history.*,\n            (active_global_history.history_id = (SELECT MIN(history_id) FROM global_history)) AS is_first,\n            (active_global_history.history_id = (SELECT MAx(history_id) FROM global_history)) AS is_last\n        FROM active_history\n        LEFT JOIN (\n            SELECT * FROM global_history\n        ) active_global_history ON active_history.history_id = active_global_history.history_id\n        ORDER BY active_history_id DESC LIMIT 1\n    ");
        try {
            // Columns are looked up by name because the query selects active_global_history.* plus
            // the two computed flags.
            int historyIdIndex = BufferFactory2.columnIndexOf(sqlCursor, "history_id");
            int imageIdIndex = BufferFactory2.columnIndexOf(sqlCursor, "image_id");
            int keyIndex = BufferFactory2.columnIndexOf(sqlCursor, "key");
            int datetimeIndex = BufferFactory2.columnIndexOf(sqlCursor, "datetime");
            int toolsIndex = BufferFactory2.columnIndexOf(sqlCursor, "tools");
            int detectionKeysIndex = BufferFactory2.columnIndexOf(sqlCursor, "detection_keys");
            int blurKeyIndex = BufferFactory2.columnIndexOf(sqlCursor, "blur_key");
            int isFirstIndex = BufferFactory2.columnIndexOf(sqlCursor, "is_first");
            int isLastIndex = BufferFactory2.columnIndexOf(sqlCursor, "is_last");
            boolean isLast = false;
            GlobalHistory globalHistory = null;
            if (sqlCursor.step()) {
                // SQL boolean results arrive as integers, so any nonzero value counts as true.
                boolean isFirst = ((int) sqlCursor.getLong(isFirstIndex)) != 0;
                if (((int) sqlCursor.getLong(isLastIndex)) != 0) {
                    isLast = true;
                }
                // If the LEFT JOIN found no global_history row, every joined column is null and
                // globalHistory stays null. The flags are still returned.
                if (!sqlCursor.isNull(historyIdIndex) || !sqlCursor.isNull(imageIdIndex) || !sqlCursor.isNull(keyIndex) || !sqlCursor.isNull(datetimeIndex) || !sqlCursor.isNull(toolsIndex) || !sqlCursor.isNull(detectionKeysIndex) || !sqlCursor.isNull(blurKeyIndex)) {
                    // Of these columns, only blur_key is null-checked; the rest are read directly.
                    globalHistory = new GlobalHistory(sqlCursor.getLong(historyIdIndex), sqlCursor.getLong(imageIdIndex), sqlCursor.getString(keyIndex), TypeConverters.INSTANCE.toLocalDateTime(sqlCursor.getString(datetimeIndex)), TypeConverters.INSTANCE.toEditorToolTypes(sqlCursor.getString(toolsIndex)), TypeConverters.INSTANCE.toDetectionKeysMap(sqlCursor.getString(detectionKeysIndex)), sqlCursor.isNull(blurKeyIndex) ? null : sqlCursor.getString(blurKeyIndex));
                }
                return new ActiveHistoryData(globalHistory, isFirst, isLast);
            }
            return null;
        } finally {
            // The cursor is closed on every exit path, whether the method returns a result,
            // returns null or throws.
            sqlCursor.close();
        }
    }

    /**
     * Collects contentHash from every content_blob row. An empty table gives an empty list.
     */
    public final List queryContentHashes(SqlDatabase sqlDatabase) {
        SqlCursor sqlCursor = sqlDatabase.prepare("SELECT contentHash FROM content_blob");
        try {
            ArrayList arrayList = new ArrayList();
            while (sqlCursor.step()) {
                // Index 0 is the only column the statement selects.
                arrayList.add(sqlCursor.getString(0));
            }
            return arrayList;
        } finally {
            sqlCursor.close();
        }
    }

    /**
     * Runs the statement for its side effect and returns Unit.
     */
    public final Unit invoke(SupportStatement supportStatement) {
        supportStatement.execute();
        return Unit.INSTANCE;
    }

    public final Long invoke(Long l) {
        return l;
    }

    /**
     * Unwraps a single ContextWrapper layer. Any context that is not a ContextWrapper gives null.
     */
    public final Context invoke(Context context) {
        if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * False only for ParagraphStyle instances, including its subclasses.
     */
    public final boolean invoke(StyleItem styleItem) {
        return !(styleItem instanceof ParagraphStyle);
    }

    public final AsyncImagePainter.State invoke(AsyncImagePainter.State state) {
        return state;
    }

    /**
     * Returns the row with the highest id in active_image, or null when the table is empty.
     */
    public final ActiveImage queryActiveImage(SqlDatabase sqlDatabase) {
        SqlCursor sqlCursor = sqlDatabase.prepare("SELECT * FROM active_image ORDER BY id DESC LIMIT 1");
        try {
            int idIndex = BufferFactory2.columnIndexOf(sqlCursor, "id");
            int editTypeIndex = BufferFactory2.columnIndexOf(sqlCursor, "edit_type");
            int formatIndex = BufferFactory2.columnIndexOf(sqlCursor, "format");
            int albumIndex = BufferFactory2.columnIndexOf(sqlCursor, "album");
            int resolutionIndex = BufferFactory2.columnIndexOf(sqlCursor, "resolution");
            int sourceTypeIndex = BufferFactory2.columnIndexOf(sqlCursor, "source_type");
            int facesCountIndex = BufferFactory2.columnIndexOf(sqlCursor, "faces_count");
            int ageIndex = BufferFactory2.columnIndexOf(sqlCursor, "age");
            int genderIndex = BufferFactory2.columnIndexOf(sqlCursor, "gender");
            int raceIndex = BufferFactory2.columnIndexOf(sqlCursor, "race");
            ActiveImage activeImage = null;
            if (sqlCursor.step()) {
                // faces_count is narrowed to int. age, gender and race become null when their
                // column is NULL, and the other columns are read without null checks.
                activeImage = new ActiveImage(sqlCursor.getLong(idIndex), TypeConverters.INSTANCE.toImageEditType(sqlCursor.getString(editTypeIndex)), sqlCursor.getString(formatIndex), sqlCursor.getString(albumIndex), sqlCursor.getString(resolutionIndex), TypeConverters.INSTANCE.toImageSourceType(sqlCursor.getString(sourceTypeIndex)), (int) sqlCursor.getLong(facesCountIndex), sqlCursor.isNull(ageIndex) ? null : Integer.valueOf((int) sqlCursor.getLong(ageIndex)), sqlCursor.isNull(genderIndex) ? null : TypeConverters.INSTANCE.toGenderTypes(sqlCursor.getString(genderIndex)), sqlCursor.isNull(raceIndex) ? null : TypeConverters.INSTANCE.toRaceTypes(sqlCursor.getString(raceIndex)));
            }
            return activeImage;
        } finally {
            sqlCursor.close();
        }
    }

    public final Unit deleteActiveHistory(SqlDatabase sqlDatabase) {
        SqlCursor sqlCursor = sqlDatabase.prepare("DELETE FROM active_history");
        try {
            // A single step runs the DELETE, which removes every row in active_history.
            sqlCursor.step();
        } finally {
            sqlCursor.close();
        }
        return Unit.INSTANCE;
    }

    public final Unit deleteActiveImage(SqlDatabase sqlDatabase) {
        SqlCursor sqlCursor = sqlDatabase.prepare("DELETE FROM active_image");
        try {
            // One step executes the DELETE and clears all rows of active_image.
            sqlCursor.step();
        } finally {
            sqlCursor.close();
        }
        return Unit.INSTANCE;
    }
}
