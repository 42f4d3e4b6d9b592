/*
 * Packs many unrelated one-argument tasks into one function object, chosen by index. The tasks
 * cover session-config corruption fallback, throwable cause lookup, directory listing text,
 * item-state labels, global history table access, listener broadcast, JSON descriptor setup,
 * formatting and small value construction. Each branch casts p1 to the type it needs, so a
 * mismatched argument throws ClassCastException. The two history reads share readGlobalHistory.
 */
package unnamed

import android.util.Log
import com.telvivo.m2.data.database.model.GlobalHistory
import com.yandex.div.internal.parser.JsonParsers
import java.io.File
import java.util.Arrays

class HistoryQueryCallable(
    val index: Int
) : (Any?) -> Any? {

    // Always selects branch 27; the arguments are ignored.
    constructor(index: Int, owner: StateSource) : this(27)

    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val throwable = p1 as SessionCorruption
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", throwable)
                // Logs the corruption and substitutes the default configs, so reading continues
                // instead of failing.
                return SessionConfigs.DEFAULT
            }

            1 -> {
                val original = p1 as Throwable
                val cause = original.cause
                // Returns null when there is no distinct cause, so a walk up the cause chain stops
                // at a throwable that is its own cause.
                return if (cause == null || cause === original) null else cause
            }

            2 -> {
                return Unit
            }

            3 -> {
                val pair = p1 as Pair<*, *>
                return pair.second as String
            }

            4 -> {
                return IndexedSource.Builder()
            }

            5 -> {
                val path = p1 as String
                val file = File(path)
                val list = file.list()
                // File.list returns null for a non-directory or on I/O error. For example, "/a"
                // holding b and a gives "/a=a,b", and a missing path gives "/a=unreadable".
                val listDesc = if (list == null) {
                    "unreadable"
                } else {
                    list.sorted().joinToString(",")
                }
                return "$path=$listDesc"
            }

            6 -> {
                val item = p1 as ToolItem
                return item.data.value
            }

            7 -> {
                val state = p1 as ItemState
                // The first check is a type test and the other two are equality checks against
                // single instances. Anything else maps to "empty".
                return when {
                    state is RegularItemState -> "regular"
                    state == AddingItemState -> "adding"
                    state == PopularToolsItemState -> "popular_tools"
                    else -> "empty"
                }
            }

            8 -> {
                return Unit
            }

            9 -> {
                val db = p1 as SqlDatabase
                // Clears the whole table. The statement is closed in finally, even when step
                // throws.
                val statement = db.compileStatement("DELETE FROM global_history")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            10 -> {
                val db = p1 as SqlDatabase
                return readGlobalHistory(db)
            }

            11 -> {
                val db = p1 as SqlDatabase
                return readGlobalHistory(db)
            }

            12 -> {
                // Listeners run in list order while the lock is held, so registry changes guarded
                // by the same lock wait until every listener returns.
                synchronized(CallbackRegistry.lock) {
                    val listeners = CallbackRegistry.listeners
                    for (i in 0 until listeners.size) {
                        val listener = listeners[i] as (Any?) -> Any?
                        listener(p1)
                    }
                }
                return Unit
            }

            13 -> {
                return Unit
            }

            14 -> {
                return Unit
            }

            15 -> {
                return Unit
            }

            16 -> {
                val array = p1 as IntArray
                return Arrays.toString(array)
            }

            17 -> {
                val builder = p1 as DescriptorBuilder
                // Registers five named elements. Each one is wrapped as deferred, so its factory
                // runs only when that descriptor is needed.
                builder.element("JsonPrimitive", DeferredDescriptor(DescriptorFactory(15)))
                builder.element("JsonNull", DeferredDescriptor(DescriptorFactory(16)))
                builder.element("JsonLiteral", DeferredDescriptor(DescriptorFactory(17)))
                builder.element("JsonObject", DeferredDescriptor(DescriptorFactory(18)))
                builder.element("JsonArray", DeferredDescriptor(DescriptorFactory(19)))
                return Unit
            }

            18 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value
                val builder = StringBuilder()
                // Appends the key in quoted form and then ":" plus the value's toString. For
                // example, key k and value 1 give the quoted k followed by ":1".
                JsonStrings.appendQuoted(builder, key)
                return builder.append(':').append(value).toString()
            }

            19 -> {
                return JsonParsers.b(p1)
            }

            20 -> {
                return Unit
            }

            21 -> {
                val list = p1 as List<*>
                // Needs at least two numeric elements. A shorter list throws
                // IndexOutOfBoundsException, and a non-number throws ClassCastException.
                return ItemPosition((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }

            22 -> {
                return emptyList<Any>()
            }

            23 -> {
                return -1
            }

            24 -> {
                return null
            }

            25 -> {
                return Unit
            }

            26 -> {
                val list = p1 as List<*>
                return ItemSpan((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }

            27 -> {
                return Unit
            }

            28 -> {
                val node = p1 as KeyValueNode
                val parent = node.parent
                // Gives null when the parent is missing or is not a KeyValueNode.
                return if (parent is KeyValueNode) parent else null
            }

            else -> {
                val node = p1 as KeyValueNode
                // Builds key=value text. For example, key a and value 1 give "a=1".
                return "${node.key}=${node.value}"
            }
        }
    }

    private fun readGlobalHistory(db: SqlDatabase): ArrayList<GlobalHistory> {
        val statement = db.compileStatement("SELECT * FROM global_history ORDER BY history_id ASC")
        val rows = ArrayList<GlobalHistory>()
        try {
            // Column indexes are resolved once before the loop, and any missing column throws
            // before a row is read.
            val historyIdIdx = BitmapUtils.columnIndexOrThrow(statement, "history_id")
            val imageIdIdx = BitmapUtils.columnIndexOrThrow(statement, "image_id")
            val keyIdx = BitmapUtils.columnIndexOrThrow(statement, "key")
            val datetimeIdx = BitmapUtils.columnIndexOrThrow(statement, "datetime")
            val toolsIdx = BitmapUtils.columnIndexOrThrow(statement, "tools")
            val detectionKeysIdx = BitmapUtils.columnIndexOrThrow(statement, "detection_keys")
            val blurKeyIdx = BitmapUtils.columnIndexOrThrow(statement, "blur_key")
            // Rows come out in ascending history_id order, as the query sets, and are appended in
            // that order.
            while (statement.step()) {
                val historyId = statement.getLong(historyIdIdx)
                val imageId = statement.getLong(imageIdIdx)
                val key = statement.getText(keyIdx)
                val datetime = TypeConverters.toLocalDateTime(statement.getText(datetimeIdx))
                val tools = TypeConverters.toEditorToolTypes(statement.getText(toolsIdx))
                val detectionKeys = TypeConverters.toDetectionKeysMap(statement.getText(detectionKeysIdx))
                // Only blur_key is checked for SQL NULL. The other text columns are read as they
                // are.
                val blurKey = if (statement.isNull(blurKeyIdx)) null else statement.getText(blurKeyIdx)
                val row = GlobalHistory(historyId, imageId, key, datetime, tools, detectionKeys, blurKey)
                rows.add(row)
            }
        } finally {
            // Closes the statement even if a column lookup or a converter throws, in which case no
            // list is returned.
            statement.close()
        }
        return rows
    }

}
