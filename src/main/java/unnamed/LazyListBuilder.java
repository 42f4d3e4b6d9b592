/*
 * Builds a grid's interval content by running the content lambda against itself. Each addItem call
 * appends a GridItemInterval covering count items to the intervals store and records that items
 * exist.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LazyListBuilder extends androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent implements GridItemsScope {
   public boolean hasItems;
   public final PageLookup scopeState = new PageLookup(this);
   public final LruCache3 intervals = new LruCache3(13);

   /**
    * Field initializers run before this body, so scopeState and intervals are ready when content
    * calls addItem.
    */
   public LazyListBuilder(Function1 content) {
      content.invoke(this);
   }

   @Override
   public final void addItem(int count, LambdaDispatcher key, LambdaDispatcher4 span, ResultCallback2 contentType, ComposableLambda2 itemContent) {
      GridItemInterval interval = new GridItemInterval(key, span, contentType, itemContent);
      this.intervals.add(count, interval);
      this.hasItems = true;
   }

   @Override
   public final LruCache3 getIntervals() {
      return this.intervals;
   }
}
