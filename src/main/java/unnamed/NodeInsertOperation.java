/*
 * Render stage that finishes a node insert. It flushes the fixup list's operations through a
 * writer opened on the insert table, closes that writer, and then moves the table's content at the
 * anchor into the target. INSTANCE uses zero int slots and three object slots.
 */
package unnamed;

public final class NodeInsertOperation extends RenderStage {

   public static final NodeInsertOperation INSTANCE = new NodeInsertOperation(0, 3, 1);

   public NodeInsertOperation(int intCount, int objectCount, int variant) {
      super(intCount, objectCount, variant);
   }

   public final void execute(Context2 context, Sink2 sink, Options options, ActionDispatcher dispatcher, Callback callback) {
      InsertTable table = (InsertTable)context.getObject(1);
      TableAnchor anchor = (TableAnchor)context.getObject(0);
      FixupList fixups = (FixupList)context.getObject(2);
      Options writer = table.openWriter();
      boolean failed = false;

      try {
         // failed stays true until the flush returns, so if anything throws, the writer is closed
         // with false before the exception propagates.
         failed = true;
         ProvidedKey key = callback != null ? new ProvidedKey(1, callback, options) : null;
         // Pending fixups are reported before the flush runs.
         if (!fixups.pendingOperations.isEmpty()) {
            RuntimeErrors.report("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
         }

         fixups.operations.executeAndFlush(sink, writer, dispatcher, key);
         failed = false;
      } finally {
         if (failed) {
            writer.close(false);
         }
      }

      writer.close(true);
      options.beginInsert();
      // The move starts at the anchor's current index in the table.
      options.moveFrom(table, table.indexOf(anchor));
      options.endInsert();
   }
}
