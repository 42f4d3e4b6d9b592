/*
 * Implements the active-image data access contract on top of one shared DatabaseHandle. Each
 * operation is packed into a small statement block object and passed either to
 * RoomCoroutineHelper.perform, for one-shot suspend calls, or to NotificationSchedule.createFlow,
 * for streams that re-run when the listed tables change. The suspend writes that return nothing
 * pass any non-suspended result on as Unit.INSTANCE. Insert and the read methods return perform's
 * result unchanged. queryHistoryByImageIds fills a caller-owned map of image id to list with
 * global_history rows, splitting key sets larger than 999 into batches.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.data.database.dao.ActiveImageDao;
import com.telvivo.m2.data.database.model.ActiveImage;
import com.telvivo.m2.data.database.model.GlobalHistory;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ActiveImageRoomDao implements ActiveImageDao {
    public final DatabaseHandle database;
    /**
     * ImageWriteBlock and ImageHistoryBlock are handed this DAO instance, so these adapters can be
     * reached from those blocks; both are created once, in the constructor.
     */
    public final HistoryInsertAdapter upsertAdapter;
    public final HistoryDeleteAdapter deletionAdapter;

    public ActiveImageRoomDao(final DatabaseHandle __db) {
        this.database = __db;
        this.upsertAdapter = new HistoryInsertAdapter(1);
        this.deletionAdapter = new HistoryDeleteAdapter(2);
    }

    @Override
    public Object insert(final ActiveImage activeImage,
                         final Continuation continuation) {
        // Uses the same block type as update, but with selector 1 instead of 0. Unlike the other
        // writes, it returns perform's result as is, so the caller gets whatever value the block
        // produces.
        ImageWriteBlock block = new ImageWriteBlock(this, activeImage, 1);
        return RoomCoroutineHelper.perform(database, false, true, block, continuation);
    }

    @Override
    public Object delete(final long id, final Continuation continuation) {
        IdStatementBlock block = new IdStatementBlock(id, 0);
        Object result = RoomCoroutineHelper.perform(database, false, true, block, continuation);
        // COROUTINE_SUSPENDED must be passed up untouched so the coroutine machinery can resume
        // later; any other result means the write finished, and it is reported as Unit.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteAll(final Continuation continuation) {
        DaoStatementBlock block = new DaoStatementBlock(5);
        Object result = RoomCoroutineHelper.perform(database, false, true, block, continuation);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Flow observeActiveImage() {
        // Only active_image is listed, so changes to the history tables do not make this flow emit
        // again.
        String[] tables = {"active_image"};
        DaoStatementBlock block = new DaoStatementBlock(6);
        return NotificationSchedule.createFlow(database, false, tables, block);
    }

    @Override
    public Object update(final ActiveImage activeImage,
                         final Continuation continuation) {
        ImageWriteBlock block = new ImageWriteBlock(this, activeImage, 0);
        Object result = RoomCoroutineHelper.perform(database, false, true, block, continuation);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getActiveImage(final Continuation continuation) {
        DaoStatementBlock block = new DaoStatementBlock(7);
        return RoomCoroutineHelper.perform(database, true, false, block, continuation);
    }

    @Override
    public Object updateEditType(final long id, final EditType editType,
                                 final Continuation continuation) {
        // Selector 1 picks the edit-type update, while updateSourceType below uses selector 0 with
        // the same block type; both target the row with the given id.
        ImageFieldUpdateBlock block = new ImageFieldUpdateBlock(editType, id, 1);
        Object result = RoomCoroutineHelper.perform(database, false, true, block, continuation);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updateSourceType(final long id, final EditParams editParams,
                                   final Continuation continuation) {
        ImageFieldUpdateBlock block = new ImageFieldUpdateBlock(editParams, id, 0);
        Object result = RoomCoroutineHelper.perform(database, false, true, block, continuation);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Expects map keys to be image ids and map values to be mutable Lists; each matching
     * global_history row is appended to its image's list. An empty map returns before any SQL is
     * built.
     */
    public void queryHistoryByImageIds(final SqlDatabase _connection,
                                       final LongKeyMap map) throws Exception {
        if (map.size() == 0) {
            return;
        }
        // Batching keeps the bound placeholders per statement at 999, SQLite's default variable
        // limit. For example, 2500 keys run recursive queries of 999 and 999 keys, and the last
        // 502 are flushed by the leftover check below.
        if (map.size() > 999) {
            final LongKeyMap _tmpMap = new LongKeyMap(999);
            int _tmpMapIndex = 0;
            int _idx = 0;
            final int _limit = map.size();
            while (_idx < _limit) {
                _tmpMap.put(map.keyAt(_idx),
                        map.valueAt(
                                _idx));
                _idx++;
                _tmpMapIndex++;
                if (_tmpMapIndex == 999) {
                    queryHistoryByImageIds(_connection, _tmpMap);
                    // The same temporary map is reused for every batch, so it must be cleared
                    // before the next keys are copied in.
                    _tmpMap.clear();
                    _tmpMapIndex = 0;
                }
            }
            if (_tmpMapIndex > 0) {
                queryHistoryByImageIds(_connection, _tmpMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = LongHashMixer.builderOf("SELECT `history_id`,`image_id`,`key`,`datetime`,`tools`,`detection_keys`,`blur_key` FROM `global_history` WHERE `image_id` IN (");
        final int _inputSize = map.size();
        // Appends one placeholder per key, so the count of bound arguments below matches the size
        // of the IN list.
        BitmapConverter.appendPlaceholders(_inputSize, _stringBuilder);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SqlStatement _stmt = _connection.compileStatement(_sql);
        // SQL bind indices start at 1, and keys are bound in map order.
        int _argIndex = 1;
        final int _limit = map.size();
        for (int _idx = 0; _idx < _limit; _idx++) {
            final long _item = map.keyAt(
                    _idx);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        try {
            final int _itemKeyIndex = BufferFactory2.getColumnIndex(
                    _stmt, "image_id");
            // If the image_id column cannot be found, the method returns without reading any rows;
            // the statement is still closed by the finally block.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indices follow the column order of the SELECT above; reordering that
            // column list requires updating them.
            final int _cursorIndexOfHistoryId = 0;
            final int _cursorIndexOfImageId = 1;
            final int _cursorIndexOfKey = 2;
            final int _cursorIndexOfDatetime = 3;
            final int _cursorIndexOfTools = 4;
            final int _cursorIndexOfDetectionKeys = 5;
            final int _cursorIndexOfBlurKey = 6;
            while (_stmt.step()) {
                final List _tmpRelation;
                final long _tmpKey;
                _tmpKey = _stmt.getLong(_itemKeyIndex);
                _tmpRelation = (List) map.get(
                        _tmpKey);
                // Rows whose image_id has no list in the map are skipped.
                if (_tmpRelation != null) {
                    final long _tmpHistoryId;
                    _tmpHistoryId = _stmt.getLong(_cursorIndexOfHistoryId);
                    final long _tmpImageId;
                    _tmpImageId = _stmt.getLong(_cursorIndexOfImageId);
                    final String _tmpKey_1;
                    _tmpKey_1 = _stmt.getText(_cursorIndexOfKey);
                    final LocalDateTime _tmpDatetime;
                    final String _tmp;
                    _tmp = _stmt.getText(_cursorIndexOfDatetime);
                    _tmpDatetime = TypeConverters.INSTANCE.toLocalDateTime(_tmp);
                    final List<EditorToolTypes> _tmpTools;
                    final String _tmp_1;
                    _tmp_1 = _stmt.getText(_cursorIndexOfTools);
                    _tmpTools = TypeConverters.INSTANCE.toEditorToolTypes(_tmp_1);
                    final Map<String, String> _tmpDetectionKeys;
                    final String _tmp_2;
                    _tmp_2 = _stmt.getText(_cursorIndexOfDetectionKeys);
                    _tmpDetectionKeys = TypeConverters.INSTANCE.toDetectionKeysMap(_tmp_2);
                    final String _tmpBlurKey;
                    // blur_key is the only column checked for SQL NULL; the other text columns are
                    // read and converted directly.
                    if (_stmt.isNull(_cursorIndexOfBlurKey)) {
                        _tmpBlurKey = null;
                    } else {
                        _tmpBlurKey = _stmt.getText(_cursorIndexOfBlurKey);
                    }
                    final GlobalHistory _item_1 = new GlobalHistory(_tmpHistoryId, _tmpImageId, _tmpKey_1, _tmpDatetime, _tmpTools, _tmpDetectionKeys, _tmpBlurKey);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally releases the statement even when a converter or constructor
            // throws partway through the rows.
            _stmt.close();
        }
    }

    @Override
    public Flow observeActiveImageWithHistory() {
        // Listing all three tables makes the flow re-run on a change to any of them; true selects
        // the same mode as getActiveImageHistory's first flag.
        String[] tables = {"global_history", "active_image", "active_history"};
        ImageHistoryBlock block = new ImageHistoryBlock(this, 0);
        return NotificationSchedule.createFlow(database, true, tables, block);
    }

    @Override
    public Object getActiveImageHistory(final Continuation continuation) {
        ImageHistoryBlock block = new ImageHistoryBlock(this, 1);
        // Reuses the flow's block type with selector 1 for a single suspend read.
        return RoomCoroutineHelper.perform(database, true, true, block, continuation);
    }
}
