/*
 * Dispatches on the integer kind to one fixed action applied to p1, with arg as the only value
 * bound. Most kinds cast p1 to SqlDatabase, compile one statement, bind arg at position 1, step it
 * and map the result to a scalar, an entry object, a list or Unit. The statements touch
 * bitmap_cache, content_blob, detection_cache and the work tables. Other kinds compare p1 with
 * arg, join strings or configure a PointerEventSink. Each statement is closed by use before invoke
 * returns, and a p1 of the wrong type for the kind fails at its cast; any kind outside 0 to 28
 * reads workspec ids and states by name.
 */
package unnamed

import com.telvivo.m2.data.cache.core.model.BitmapCacheEntry
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry

// Runs the operation selected by [kind] against its input, using [arg] as the single bound value.
class CacheOperation(
    val arg: String,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Needed for the unchecked Pair<String, String> cast in kind 16.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Yields null both when no row matches and when the stored hash is NULL, so callers cannot
        // tell the two apart.
        0 -> (p1 as SqlDatabase).compileStatement("SELECT contentHash FROM bitmap_cache WHERE `key` = ?").use { st ->
            st.bindString(1, arg)
            if (st.step() && !st.isNull(0)) st.getString(0) else null
        }

        // Column positions are looked up by name through columnIndex before stepping, because
        // SELECT * fixes no column order; one step with LIMIT 1 gives at most one entry.
        1 -> (p1 as SqlDatabase).compileStatement("SELECT * FROM bitmap_cache WHERE `key` = ? LIMIT 1").use { st ->
            st.bindString(1, arg)
            val keyIdx = columnIndex(st, "key"); val hashIdx = columnIndex(st, "contentHash")
            val phaseIdx = columnIndex(st, "phase"); val accessIdx = columnIndex(st, "lastAccess")
            if (st.step()) BitmapCacheEntry(st.getString(keyIdx), st.getString(hashIdx), st.getString(phaseIdx), st.getLong(accessIdx)) else null
        }

        // Delete and update kinds step once and return Unit whatever the row count, so a missing
        // key is not an error.
        2 -> { (p1 as SqlDatabase).compileStatement("DELETE FROM bitmap_cache WHERE `key` = ?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        3 -> { (p1 as SqlDatabase).compileStatement("DELETE FROM content_blob WHERE contentHash = ?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        // The row stays in the table even when the count reaches zero; removing it is kind 3's
        // job, and kind 5 reads the count back.
        4 -> { (p1 as SqlDatabase).compileStatement("UPDATE content_blob SET refCount = refCount - 1 WHERE contentHash = ?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        // The stored long is narrowed to Int; null means no row or a NULL count.
        5 -> (p1 as SqlDatabase).compileStatement("SELECT refCount FROM content_blob WHERE contentHash = ?").use { st ->
            st.bindString(1, arg); if (st.step() && !st.isNull(0)) st.getLong(0).toInt() else null
        }

        6 -> (p1 as SqlDatabase).compileStatement("SELECT * FROM content_blob WHERE contentHash = ? LIMIT 1").use { st ->
            st.bindString(1, arg)
            // Same name-based lookup as kind 1, so the content_blob entry does not depend on
            // declared column order.
            val hashIdx = columnIndex(st, "contentHash"); val pathIdx = columnIndex(st, "dirPath")
            val sizeIdx = columnIndex(st, "sizeBytes"); val refIdx = columnIndex(st, "refCount")
            val createdIdx = columnIndex(st, "createdAt"); val accessIdx = columnIndex(st, "lastAccess")
            if (st.step()) ContentBlobEntry(st.getString(hashIdx), st.getString(pathIdx), st.getLong(sizeIdx), st.getLong(refIdx).toInt(), st.getLong(createdIdx), st.getLong(accessIdx)) else null
        }

        // Gathers every matching row; the list is empty, never null, when nothing depends on arg.
        7 -> (p1 as SqlDatabase).compileStatement("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?").use { st ->
            st.bindString(1, arg); ArrayList<String>().apply { while (st.step()) add(st.getString(0)) }
        }

        // SQL already yields 0 or 1, and a failed step counts as false.
        8 -> (p1 as SqlDatabase).compileStatement("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?").use { st ->
            st.bindString(1, arg); st.step() && st.getLong(0).toInt() != 0
        }

        // True when no prerequisite of work spec arg has a state other than 2: prerequisite states
        // 2 and 2 give a count of 0 and true, states 2 and 1 give 1 and false.
        9 -> (p1 as SqlDatabase).compileStatement("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)").use { st ->
            st.bindString(1, arg); st.step() && st.getLong(0).toInt() != 0
        }

        10 -> (p1 as SqlDatabase).compileStatement("SELECT prerequisite_id FROM dependency WHERE work_spec_id=?").use { st ->
            st.bindString(1, arg); ArrayList<String>().apply { while (st.step()) add(st.getString(0)) }
        }

        // Unlike kind 14 there is no LIMIT, so every detection row for the image key comes back,
        // in table order.
        11 -> (p1 as SqlDatabase).compileStatement("SELECT * FROM detection_cache WHERE imageKey = ?").use { st ->
            st.bindString(1, arg)
            val ckIdx = columnIndex(st, "cacheKey"); val ikIdx = columnIndex(st, "imageKey")
            val tIdx = columnIndex(st, "detectionType"); val pIdx = columnIndex(st, "personPosition")
            val chIdx = columnIndex(st, "contentHash"); val jIdx = columnIndex(st, "scalarPayload")
            val pcIdx = columnIndex(st, "personCount"); val prIdx = columnIndex(st, "partsPresent")
            val accessIdx = columnIndex(st, "lastAccess")
            ArrayList<DetectionCacheEntry>().apply {
                while (st.step()) {
                    add(DetectionCacheEntry(
                        cacheKey = st.getString(ckIdx), imageKey = st.getString(ikIdx),
                        detectionType = st.getString(tIdx), personPosition = st.getLong(pIdx).toInt(),
                        contentHash = st.getString(chIdx), scalarPayload = st.getString(jIdx),
                        personCount = st.getLong(pcIdx).toInt(), partsPresent = st.getLong(prIdx).toInt(),
                        lastAccess = st.getLong(accessIdx),
                    ))
                }
            }
        }

        12 -> { (p1 as SqlDatabase).compileStatement("DELETE FROM detection_cache WHERE cacheKey = ?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        // COUNT always returns a row, so the 0 fallback is reached only if step fails.
        13 -> (p1 as SqlDatabase).compileStatement("SELECT COUNT(*) FROM detection_cache WHERE contentHash = ?").use { st ->
            st.bindString(1, arg); if (st.step()) st.getLong(0).toInt() else 0
        }

        14 -> (p1 as SqlDatabase).compileStatement("SELECT * FROM detection_cache WHERE cacheKey = ? LIMIT 1").use { st ->
            st.bindString(1, arg)
            val ckIdx = columnIndex(st, "cacheKey"); val ikIdx = columnIndex(st, "imageKey")
            val tIdx = columnIndex(st, "detectionType"); val pIdx = columnIndex(st, "personPosition")
            val chIdx = columnIndex(st, "contentHash"); val jIdx = columnIndex(st, "scalarPayload")
            val pcIdx = columnIndex(st, "personCount"); val prIdx = columnIndex(st, "partsPresent")
            val accessIdx = columnIndex(st, "lastAccess")
            if (st.step()) DetectionCacheEntry(
                st.getString(ckIdx), st.getString(ikIdx), st.getString(tIdx), st.getLong(pIdx).toInt(),
                st.getString(chIdx), st.getString(jIdx), st.getLong(pcIdx).toInt(), st.getLong(prIdx).toInt(),
                st.getLong(accessIdx),
            ) else null
        }

        // Same NULL handling as kind 0, keyed by cacheKey in detection_cache.
        15 -> (p1 as SqlDatabase).compileStatement("SELECT contentHash FROM detection_cache WHERE cacheKey = ?").use { st ->
            st.bindString(1, arg); if (st.step() && !st.isNull(0)) st.getString(0) else null
        }

        // Only the second component is compared; the first is ignored.
        16 -> (p1 as Pair<String, String>).second == arg
        // Binds arg as the sink's key, then sets level 5, in that order.
        17 -> { (p1 as PointerEventSink).also { PropertyRegistry.bindKey(it, arg); PropertyRegistry.setLevel(it, 5) }; Unit }
        // Same two calls as kind 17.
        18 -> { (p1 as PointerEventSink).also { PropertyRegistry.bindKey(it, arg); PropertyRegistry.setLevel(it, 5) }; Unit }
        19 -> (p1 as String) == arg
        // Null when the key has no Preference row or its long_value is NULL.
        20 -> (p1 as SqlDatabase).compileStatement("SELECT long_value FROM Preference where `key`=?")
            .use { st -> st.bindString(1, arg); if (st.step() && !st.isNull(0)) st.getLong(0) else null }

        // Same query and result as kind 20.
        21 -> (p1 as SqlDatabase).compileStatement("SELECT long_value FROM Preference where `key`=?")
            .use { st -> st.bindString(1, arg); if (st.step() && !st.isNull(0)) st.getLong(0) else null }

        // A blank sec gives the longer of sec and arg, with sec winning ties: sec "  " and arg
        // "ab" give "  ", and arg "abc" gives "abc". Otherwise arg is prefixed: arg "x", sec "y"
        // give "xy".
        22 -> (p1 as String).let { sec -> if (sec.isBlank()) { if (sec.length >= arg.length) sec else arg } else arg + sec }
        23 -> { (p1 as SqlDatabase).compileStatement("DELETE FROM SystemIdInfo where work_spec_id=?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        24 -> (p1 as SqlDatabase).compileStatement("SELECT work_spec_id FROM workname WHERE name=?")
            .use { st -> st.bindString(1, arg); ArrayList<String>().apply { while (st.step()) add(st.getString(0)) } }

        25 -> (p1 as SqlDatabase).compileStatement("SELECT name FROM workname WHERE work_spec_id=?")
            .use { st -> st.bindString(1, arg); ArrayList<String>().apply { while (st.step()) add(st.getString(0)) } }

        // The progress blob is decoded by ProgressCodec.codec; a missing row or NULL blob gives
        // null with no decode attempt.
        26 -> (p1 as SqlDatabase).compileStatement("SELECT progress FROM WorkProgress WHERE work_spec_id=?")
            .use { st -> st.bindString(1, arg); if (st.step()) (if (st.isNull(0)) null else st.getBlob(0))?.let { ProgressCodec.codec.fromByteArray(it) } else null }

        27 -> { (p1 as SqlDatabase).compileStatement("DELETE from WorkProgress where work_spec_id=?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        28 -> { (p1 as SqlDatabase).compileStatement("DELETE FROM workspec WHERE id=?").use { st -> st.bindString(1, arg); st.step() }; Unit }
        else -> (p1 as SqlDatabase)
            .compileStatement("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)")
            .use { st -> st.bindString(1, arg); ArrayList<WorkSpecInfo>().apply { while (st.step()) add(WorkSpecInfo().apply { id = st.getString(0); state = WorkStateMapper.intToState(st.getLong(1).toInt()) }) } }
    }
}
