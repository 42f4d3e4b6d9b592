/*
 * Gathers many unrelated sort orders in one Comparator: kind selects the case, both arguments are
 * cast to that case's type, and a mismatched or null argument throws on the cast. Most cases
 * compare one field, ascending or negated for descending; the rest chain several keys or defer to
 * a library's own comparison.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.yandex.div.core.state.DivStatePath
import io.bidmachine.protobuf.Waterfall
import java.util.Comparator

/** Comparator whose ordering is chosen by [kind]. */
class SortComparator(val kind: Int) : Comparator<Any?> {
  override fun compare(a: Any?, b: Any?): Int {
    return when (kind) {
      0 -> {
        val ia = a as RankedTrack
        val ib = b as RankedTrack
        // The natural value order applies only when both flags of the left item are set
        val order =
            if (ia.meetsLimits && ia.meetsCapabilities) TrackOrderings.valueOrder
            else TrackOrderings.valueOrder.reverse()
        // Chains preferred, pixel count, codec rank (used only when the left item has
        // compareCodecs and codecKnown set), secondaryPreferred and bitrate; pixel count and
        // bitrate share the order picked above.
        ComparisonResult.EQUAL
          .compareFalseFirst(ia.preferred, ib.preferred)
          .compareWithComparator(ia.pixelCount, ib.pixelCount, order)
          .let { acc ->
            if (ia.compareCodecs && ia.codecKnown) acc.compareInts(ia.codecRank, ib.codecRank) else acc
          }
          .compareFalseFirst(ia.secondaryPreferred, ib.secondaryPreferred)
          .compareWithComparator(ia.bitrate, ib.bitrate, order)
          .result()
      }
      1 -> {
        val ia = a as DivStatePath
        val ib = b as DivStatePath
        DivStatePath.Companion.a(ia, ib)
      }
      2 -> {
        val ia = a as ErrorLog
        val ib = b as ErrorLog
        // Descending by timestamp; a missing timestamp on the left sorts first
        val aTs = ia.timestamp
        val bTs = ib.timestamp
        // Swapped operands give newest first: timestamps 5 and 9 put the 9 entry ahead.
        when {
          aTs == null && bTs == null -> 0
          aTs == null -> -1
          bTs == null -> 1
          else -> bTs.compareTo(aTs)
        }
      }
      3 -> {
        val ba = a as ByteArray
        val bb = b as ByteArray
        // Shorter arrays always sort first; equal lengths compare byte by byte as signed values,
        // so a byte of -128 sorts before 1.
        if (ba.size != bb.size) return ba.size - bb.size
        for (i in ba.indices) {
          val diff = ba[i].toInt() - bb[i].toInt()
          if (diff != 0) return diff
        }
        0
      }
      // Negating the price comparison puts the highest price first; cases 5, 6 and 27 reverse
      // rating, weight and price the same way.
      4 -> {
        val ca = a as AbstractAdController
        val cb = b as AbstractAdController
        -(ca.adUnit.getPrice().compareTo(cb.adUnit.getPrice()))
      }
      5 -> {
        val ia = a as RatedEntry
        val ib = b as RatedEntry
        -(ia.rating.value.compareTo(ib.rating.value))
      }
      6 -> {
        val ia = a as WeightedItem
        val ib = b as WeightedItem
        -(ia.weight.compareTo(ib.weight))
      }
      7 -> {
        val ia = a as OrderedItem
        val ib = b as OrderedItem
        ia.order.compareTo(ib.order)
      }
      8 -> {
        val ia = a as NumericLiteral
        val ib = b as NumericLiteral
        ia.text.compareTo(ib.text)
      }
      // Orders by span last - first: 0..5 (5) sorts before 3..10 (7), and an empty range like 5..4
      // counts as -1.
      9 -> {
        val ia = a as IntRange
        val ib = b as IntRange
        (ia.last - ia.first) - (ib.last - ib.first)
      }
      10 -> {
        val ia = a as androidx.compose.ui.node.LayoutNode
        val ib = b as androidx.compose.ui.node.LayoutNode
        // Compares the values reached through G.p.F, falling back to H() only when those are
        // equal.
        val ai = ia.G.p.F
        val bi = ib.G.p.F
        if (ai == bi) ia.H().compareTo(ib.H()) else ai.compareTo(bi)
      }
      11 -> {
        val ia = a as IndexedItem
        val ib = b as IndexedItem
        ia.index.compareTo(ib.index)
      }
      12 -> {
        val ia = a as com.google.android.exoplayer2.upstream.cache.CacheSpan
        val ib = b as com.google.android.exoplayer2.upstream.cache.CacheSpan
        LeastRecentlyUsedCacheEvictor.a(ia, ib)
      }
      13 -> {
        val ia = a as CacheEntry
        val ib = b as CacheEntry
        val t1 = ia.lastAccess
        val t2 = ib.lastAccess
        when {
          // Earlier lastAccess sorts first; equal times defer to compareDetails.
          t1 - t2 == 0L -> ia.compareDetails(ib)
          t1 < t2 -> -1
          else -> 1
        }
      }
      14 -> (a as String).compareTo(b as String)
      // Both arguments must also be NamedSortKey, or the second cast throws.
      15 -> {
        val ia = a as SortKeyHolder
        val ib = b as SortKeyHolder
        (ia as NamedSortKey).key.compareTo((ib as NamedSortKey).key)
      }
      16 -> {
        val ia = a as ScoredSlot
        val ib = b as ScoredSlot
        // Cases 16 to 19 sort ascending, by index through subtraction or by score through
        // compareTo.
        ia.index - ib.index
      }
      17 -> {
        val ia = a as ScoredSpan
        val ib = b as ScoredSpan
        ia.index - ib.index
      }
      18 -> {
        val ia = a as ScoredSlot
        val ib = b as ScoredSlot
        ia.score.compareTo(ib.score)
      }
      19 -> {
        val ia = a as ScoredSpan
        val ib = b as ScoredSpan
        ia.score.compareTo(ib.score)
      }
      20 -> {
        val ia = a as SlowMotionData.Segment
        val ib = b as SlowMotionData.Segment
        SlowMotionData.Segment.a(ia, ib)
      }
      21 -> {
        val ia = a as MappingEntry
        val ib = b as MappingEntry
        // Cases 21 and 22 put higher secondaryRank first, then ascending primaryKey and
        // secondaryKey; for example ranks 3 and 1 put the rank-3 entry ahead.
        var cmp = ib.secondaryRank.compareTo(ia.secondaryRank)
        if (cmp == 0) {
          cmp = ia.primaryKey.compareTo(ib.primaryKey)
          if (cmp == 0) cmp = ia.secondaryKey.compareTo(ib.secondaryKey)
        }
        cmp
      }
      22 -> {
        val ia = a as MappingRecord
        val ib = b as MappingRecord
        var cmp = ib.secondaryRank.compareTo(ia.secondaryRank)
        if (cmp == 0) {
          cmp = ia.primaryKey.compareTo(ib.primaryKey)
          if (cmp == 0) cmp = ia.secondaryKey.compareTo(ib.secondaryKey)
        }
        cmp
      }
      23 -> {
        val ia = a as MappingEntry
        val ib = b as MappingEntry
        // Cases 23 and 24 swap operands on every key, so rank, primaryKey and secondaryKey all
        // sort descending.
        var cmp = ib.primaryRank.compareTo(ia.primaryRank)
        if (cmp == 0) {
          cmp = ib.primaryKey.compareTo(ia.primaryKey)
          if (cmp == 0) cmp = ib.secondaryKey.compareTo(ia.secondaryKey)
        }
        cmp
      }
      24 -> {
        val ia = a as MappingRecord
        val ib = b as MappingRecord
        var cmp = ib.primaryRank.compareTo(ia.primaryRank)
        if (cmp == 0) {
          cmp = ib.primaryKey.compareTo(ia.primaryKey)
          if (cmp == 0) cmp = ib.secondaryKey.compareTo(ia.secondaryKey)
        }
        cmp
      }
      25 -> {
        val ia = a as SdkEntry
        val ib = b as SdkEntry
        // Defers to rankAgainst on each side's SDK info; case 26 does the same with getSdkDetails.
        ia.getSdkInfo().rankAgainst(ib.getSdkInfo())
      }
      26 -> {
        val ia = a as SdkRecord
        val ib = b as SdkRecord
        ia.getSdkDetails().rankAgainst(ib.getSdkDetails())
      }
      27 -> {
        val ia = a as Waterfall.Configuration.AdUnit
        val ib = b as Waterfall.Configuration.AdUnit
        -(ia.getPrice().compareTo(ib.getPrice()))
      }
      28 -> {
        val ia = a as SlotEntry
        val ib = b as SlotEntry
        // Lower slot priority sorts first; the else branch applies this to SlotRecord for any kind
        // not matched above.
        ia.slot.priority.compareTo(ib.slot.priority)
      }
      else -> {
        val ia = a as SlotRecord
        val ib = b as SlotRecord
        ia.slot.priority.compareTo(ib.slot.priority)
      }
    }
  }
}
