/*
 * Implements a four-argument function whose behaviour is picked by kind, with delegate cast to a
 * different type in each branch. Kind 0 resolves a typeface, 1 updates fix-tool state, 2 builds a
 * SQLite cursor after handing over the query, 3 runs or skips a composable body, 4 applies a
 * reshape option, and any other kind stores bounds and notifies a listener. Callers must pair kind
 * with a matching delegate and argument types, or a cast throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment;

import java.util.Objects;

import kotlin.Unit;

public final class ToolLambdaDispatcher implements Function4 {
    public final int kind;
    public final Object delegate;

    public ToolLambdaDispatcher(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        Typeface typeface;
        Object value;
        EditorState state;
        switch (this.kind) {
            case 0:
                TypefaceResolverHost resolverHost = (TypefaceResolverHost) this.delegate;

                TypefaceResult result = resolverHost.fontFamilyResolver.resolve((FontFamilyRef) arg0, (TextDecoration) arg1, ((FontStyleValue) arg2).value, ((FontSynthesisValue) arg3).value);
                // An ObjectFlagHolder result already carries the typeface; any other result is
                // wrapped in a new ViewStateHolder that is chained to the previous typefaceState
                // and then replaces it.
                if (result instanceof ObjectFlagHolder) {
                    typeface = (Typeface) ((ObjectFlagHolder) result).value;
                    // getClass() acts as a null check and throws NullPointerException if the
                    // typeface is null.
                    typeface.getClass();
                } else {
                    ViewStateHolder stateHolder = new ViewStateHolder(result, resolverHost.typefaceState);
                    resolverHost.typefaceState = stateHolder;

                    typeface = (Typeface) stateHolder.value;
                    typeface.getClass();
                }

                return typeface;
            case 1:
                FixToolsViewModel fixTools = (FixToolsViewModel) this.delegate;
                EditorToolTypes type = (EditorToolTypes) arg0;
                ImageSource source = (ImageSource) arg1;
                Bitmap image = (Bitmap) arg2;
                Bitmap mask = (Bitmap) arg3;

                MutableStateFlow2 fixTools1 = fixTools.uiState;
                EditorState fixTools2 = (EditorState) fixTools1.getValue();
                // In the initial state the work is launched on the default dispatcher; in a
                // processing state the request is only recorded as ReadyForApply; any other state
                // ignores the call.
                if (fixTools2 instanceof InitialState) {
                    CoroutineBuilders.launch(CoroutineScopes.scopeOf(fixTools), fixTools.dispatchers.getDefault(), new CoroutineTaskLambda(source, image, mask, fixTools, type, null, 4), 2);
                } else if (fixTools2 instanceof ProcessingState) {
                    // Compare-and-set loop: if another writer changes the state between the read
                    // and the set, it retries, so ReadyForApply replaces whatever value is
                    // current.
                    do {
                        value = fixTools1.getValue();
                        state = (EditorState) value;
                        value = new ReadyForApply(type, source, image, mask);
                    } while (!fixTools1.compareAndSet(state, value));
                }

                return Unit.INSTANCE;
            case 2:
                ValueHolder ValueHolder = (ValueHolder) this.delegate;
                SQLiteDatabase SQLiteDatabase  = (SQLiteDatabase) arg0;
                SQLiteCursorDriver SQLiteCursorDriver = (SQLiteCursorDriver) arg1;
                String sql = (String) arg2;
                SQLiteQuery query = (SQLiteQuery) arg3;

                // The query is wrapped and handed to the holder before the cursor is built;
                // requireNonNull fails at once on a null query.
                ValueHolder.writeTo(new QueryWrapper((SQLiteQuery) Objects.requireNonNull(query)));

                return new SQLiteCursor(SQLiteCursorDriver, sql, query);
            case 3:
                ComposableLambda2 composableLambda = (ComposableLambda2) this.delegate;
                // The second argument is unboxed but never used, though the cast still fails if it
                // is not an Integer.
                AnnotatedMarker3 annotatedMarker = (AnnotatedMarker3) arg0;
                ((Integer) arg1).intValue();
                Composer composer = (Composer) arg2;
                int intValue = ((Integer) arg3).intValue();

                int i = intValue;
                // If the caller left both bits under mask 6 clear, they are filled from
                // composer.changed: 4 if changed, 2 if unchanged.
                if ((6 & i) == 0) {
                    i |= composer.changed(annotatedMarker) ? 4 : 2;
                }
                // The first argument is false only when the masked bits equal 130: unchanged (2)
                // plus bit 128, with bit 1 clear. For example, i = 130 gives false.
                if (composer.shouldExecute((i & 131) != 130, 1 & i)) {
                    composableLambda.invoke(annotatedMarker, composer, Integer.valueOf(i & 14));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                ReshapeToolsFragment reshape = (ReshapeToolsFragment) this.delegate;
                ReshapeOption param = (ReshapeOption) arg0;
                int index = ((Integer) arg1).intValue();
                boolean checked = ((Boolean) arg2).booleanValue();
                boolean immediate = ((Boolean) arg3).booleanValue();

                param.getClass();
                // The index and checked flag reach only the callback; applyOption itself sees just
                // the option type and the immediate flag.
                reshape.applyOption(param.getType(), immediate, new ReshapeApplyCallback(reshape, index, param, checked));
                return Unit.INSTANCE;
            default:
                UncropController uncrop = (UncropController) this.delegate;
                float start = ((Float) arg0).floatValue();
                float end = ((Float) arg1).floatValue();
                float top = ((Float) arg2).floatValue();
                float bottom = ((Float) arg3).floatValue();

                // RectF takes left, top, right and bottom, so the arguments, which arrive as
                // start, end, top, bottom, are reordered here, while the listener gets them in
                // their original order.
                uncrop.bounds = new RectF(start, top, end, bottom);
                uncrop.boundsListener.onBoundsChanged(start, end, top, bottom);
                return Unit.INSTANCE;
        }
    }
}
