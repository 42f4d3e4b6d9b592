/*
 * A Function1 whose behaviour is chosen by an int selector fixed at construction. invoke switches
 * on the selector and casts the argument to the type that branch expects, so an argument of the
 * wrong type throws ClassCastException. Branches post handler messages, look up history,
 * request-target, view-parent and navigation-controller data, and build view models, nodes and
 * transition pairs. Others format debug text or create a provider from local-scope values. The
 * LabelSource constructor ignores its argument and sets selector 29, which reaches the default
 * branch.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import com.telvivo.m2.ui.widgets.image.LoaderView;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final int selector;

    public SwitchFunction(int i) {
        this.selector = i;
    }

    public SwitchFunction(LabelSource source) {
        // Any selector outside 0 to 28 reaches the default branch, which formats an ItemInfo.
        this.selector = 29;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0: {
                LoadItem item = (LoadItem) obj;
                // reading the field initializes LoaderView
                int unusedState = LoaderView.defaultState;
                item.getClass();
                return Unit.INSTANCE;
            }
            case 1: {
                Handler handler = (MessageHandler) obj;
                handler.getClass();
                // removeCallbacksAndMessages(null) drops every pending callback and message, so
                // message 3 is the only one left queued.
                handler.removeCallbacksAndMessages(null);
                handler.sendMessage(handler.obtainMessage(3));
                return Unit.INSTANCE;
            }
            case 2: {
                Handler handler2 = (MessageHandler) obj;
                handler2.getClass();
                // Removing pending 11s first keeps at most one message 11 in the queue.
                handler2.removeMessages(11);
                handler2.sendMessage(handler2.obtainMessage(11));
                return Unit.INSTANCE;
            }
            case 3:
                HistoryEntry entry = (HistoryEntry) obj;
                // Returns a boxed Boolean that is true only when the entry's state is a
                // ClosedState.
                return entry.state instanceof ClosedState;
            case 4: {
                ((StateHolder10) obj).getClass();
                // Enter and exit are built from identical tween arguments, so both run on the same
                // timing.
                EnterTransitionSpec enterTransition = Transitions.enter(AnimationFactory.tweenSpec(1000, 0, null, 6), 2);
                ExitTransitionSpec exitTransition = Transitions.exit(AnimationFactory.tweenSpec(1000, 0, null, 6), 2);
                return new ModifierHolder2(enterTransition, exitTransition);
            }
            case 5: {
                EntryContext entryContext = (EntryContext) obj;
                entryContext.getClass();
                return new EntryNode(entryContext);
            }
            case 6: {
                EntryContext entryContext2 = (EntryContext) obj;
                entryContext2.getClass();
                return new WrappedEntryNode(new ValueBox(entryContext2.owner.payload));
            }
            case 7: {
                KeySelection selection = (KeySelection) obj;
                selection.getClass();
                return new FirstKeyNode(selection.first);
            }
            case 8: {
                KeySelection selection2 = (KeySelection) obj;
                selection2.getClass();
                return new SecondKeyNode(selection2.second);
            }
            case 9: {
                Candidate candidate = (Candidate) obj;
                return Boolean.TRUE;
            }
            case 10: {
                ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
                // Builds the text "[start, " and passes endIndex and ')' on to appendAndFinish.
                return StringBuilderHelper.appendAndFinish(new StringBuilder("[").append(paragraphInfo.startIndex).append(", "), paragraphInfo.endIndex, ')');
            }
            case 11: {
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                Object value = entry2.getValue();
                // Byte-array values go to ArraysKt.C with ", ", "[" and "]"; any other value uses
                // String.valueOf, which prints null as "null".
                String value2 = value instanceof byte[] ? ArraysKt.C((byte[]) value, ", ", "[", "]", null, 56) : String.valueOf(entry2.getValue());
                // Each line starts with two spaces, followed by the key's name, " = " and the
                // value text.
                return GlAttribUtils.appendAll(new StringBuilder("  "), ((Identifier) entry2.getKey()).name, " = ", value2);
            }
            case 12: {
                ViewModelExtras extras = (ViewModelExtras) obj;
                extras.getClass();
                return new HandleViewModel(SavedStateSupport.createHandle(extras));
            }
            case 13:
                Context context = (Context) obj;
                context.getClass();
                // Unwraps only one level: a ContextWrapper yields its base context, and any other
                // context yields null.
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    context = null;
                }
                return context;
            case 14:
                RequestTarget target = (RequestTarget) obj;
                target.getClass();
                TargetGroup data = target.parent;
                // Returns the parent group only when that group starts at this target's id;
                // otherwise null. Case 15 applies the same check.
                if (data != null && data.startInfo.id == target.info.id) {
                } else {
                    data = null;
                }
                return data;
            case 15:
                RequestTarget t = (RequestTarget) obj;
                t.getClass();
                TargetGroup group = t.parent;
                if (group != null && group.startInfo.id == t.info.id) {
                    return group;
                }
                return null;
            case 16:
                RequestTarget t3 = (RequestTarget) obj;
                t3.getClass();
                return t3.info.id;
            case 17: {
                ((ViewModelExtras) obj).getClass();
                return new StoreViewModel();
            }
            case 18:
                RequestTarget t2 = (RequestTarget) obj;
                t2.getClass();
                return t2.parent;
            case 19:
                RequestTarget requestTarget = (RequestTarget) obj;
                requestTarget.getClass();
                // Only a TargetGroup looks up the target matching its own start id; any other
                // target gives null.
                return requestTarget instanceof TargetGroup ? ((TargetGroup) requestTarget).findTarget(((TargetGroup) requestTarget).startInfo.id) : null;
            case 20:
                View view = (View) obj;
                view.getClass();
                ViewParent parent = view.getParent();
                // The top view's parent is not a View, so it yields null here.
                if (parent instanceof View) {
                    return (View) parent;
                }
                return null;
            case 21:
                View view2 = (View) obj;
                view2.getClass();
                Object tag = view2.getTag(com.telvivo.m2.R.id.nav_controller_view_tag);
                // The tag may hold the controller directly or inside a WeakReference. A cleared
                // reference returns null.
                if (tag instanceof WeakReference) {
                    return (NavigationController) ((WeakReference) tag).get();
                }
                if (tag instanceof NavigationController) {
                    return (NavigationController) tag;
                }
                return null;
            case 22: {
                CallbackHolder toastState = (CallbackHolder) obj;
                androidx.compose.ui.platform.d callback = toastState.callback;
                // The callback is optional; when it is null, nothing runs.
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                long j = ((Long) obj).longValue();
                return Unit.INSTANCE;
            }
            case 24: {
                LocalScope scope = (LocalScope) obj;
                // reading the field initializes ProviderDefaults
                int unusedFlag = ProviderDefaults.flag;
                Context context2 = (Context) scope.read(AndroidLocals.context);
                DataSourceBase dataSourceBase = (DataSourceBase) scope.read(CompositionLocals.dataSource);
                DefaultSource configProcessor = (DefaultSource) scope.read(SourceLocals.defaultSource);
                // The context and data source are read either way; the result is null when no
                // default source is present.
                if (configProcessor != null) {
                    return new DyProvider(context2, dataSourceBase, configProcessor.primary, configProcessor.secondary);
                }
                return null;
            }
            case 25:
                ((InspectorInfo) obj).name = "padding";
                return Unit.INSTANCE;
            case 26: {
                PlaceableNode placeableNode = (PlaceableNode) obj;
                return Unit.INSTANCE;
            }
            case 27: {
                Function0 vector4f = (Function0) obj;
                vector4f.getClass();
                // Runs the given function once and discards its result.
                vector4f.invoke();
                return Unit.INSTANCE;
            }
            case 28: {
                ((FactoryScope) obj).getClass();
                return FactoryDefaults.create();
            }
            default: {
                ItemInfo info = (ItemInfo) obj;
                // Example: title "Milk" and weight 2 give "'Milk' 2".
                return "'" + info.getTitle() + "' " + info.getWeight();
            }
        }
    }
}
