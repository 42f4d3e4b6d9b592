/*
 * Acts as a one-argument function whose body is chosen by the kind passed to the constructor.
 * Kinds 0 to 6 and 13 run inline bodies. Kinds 7 to 20 other than 13 forward to a static helper,
 * casting the target and the argument to the types that helper takes, and any other kind reaches
 * the default helper. Bodies that only cause side effects return Unit.INSTANCE; the others return
 * the helper's or the body's own value.
 */
package unnamed;

import android.content.SharedPreferences;

import com.inmobi.media.He;
import com.inmobi.media.N2;
import com.inmobi.media.Tf;
import com.inmobi.media.W;
import com.inmobi.media.Xa;
import com.inmobi.media.Y5;
import com.inmobi.media.Z;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Composite 1-arity lambda dispatcher.
 * <p>
 * The kind selects which lambda body runs.
 */
public final class LambdaDispatcher2 implements Function1 {
    /**
     * Its runtime type must match the cast in the branch selected by kind.
     */
    public final Object target;
    public final int kind;

    public LambdaDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        // A kind outside 0 to 20 falls to the default branch, which casts the target to Tf.
        switch (kind) {
            case 0: {
                BackNavigator navigator = (BackNavigator) target;
                OnBackCallback callback = (OnBackCallback) p1;
                int mode = BackNavigator.MODE;
                // A null callback throws here before any navigation happens.
                callback.getClass();
                navigator.navigateBack();
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 function = (Function2) target;
                ValueConverter converter = AnimationConverters.FLOAT_CONVERTER;
                AnimationSnapshot state = (AnimationSnapshot) p1;
                // The function receives the current value and the velocity converted back from its
                // vector form.
                function.invoke(((ValueState) state.valueState).getValue(), converter.fromVector.invoke(state.velocity));
                return Unit.INSTANCE;
            }
            case 2: {
                Quad quad = (Quad) this.target;
                TransitionItem transitionItem = (TransitionItem) p1;
                TransitionContent content = (TransitionContent) transitionItem.content;
                // The quad is filled in only when the content has none; content that already holds
                // a quad is left as it is.
                if (content instanceof PrimaryQuadContent) {
                    PrimaryQuadContent primaryContent = (PrimaryQuadContent) content;
                    if (primaryContent.quad == null) {
                        String str = primaryContent.key;
                        QuadContentOptions options = primaryContent.options;
                        // The primary case returns at once. The secondary case below reassigns the
                        // item and falls through to the common return. Content of any other type
                        // comes back unchanged.
                        return TransitionItem.copy(transitionItem, new PrimaryQuadContent(str, quad, options), 0, 14);
                    }
                }
                if (content instanceof SecondaryQuadContent) {
                    SecondaryQuadContent secondaryContent = (SecondaryQuadContent) content;
                    if (secondaryContent.quad == null) {
                        String str2 = secondaryContent.key;
                        QuadContentOptions options2 = secondaryContent.options;
                        transitionItem = TransitionItem.copy(transitionItem, new SecondaryQuadContent(str2, quad, options2), 0, 14);
                    }
                }
                return transitionItem;
            }
            case 3: {
                ScreenContent screen = (ScreenContent) this.target;
                FeatureStub LazyColumn = (FeatureStub) p1;
                LazyColumn.getClass();
                // Sections are added in the order 5, 6, 7, 8, 9, 2, 3, and the list shows them in
                // the order of these addItem calls.
                SectionContent section1 = new SectionContent(screen, 5);
                LazyColumn.addItem(new ComposableLambda2(252535870, true, section1));
                SectionContent section2 = new SectionContent(screen, 6);
                LazyColumn.addItem(new ComposableLambda2(314622759, true, section2));
                SectionContent section3 = new SectionContent(screen, 7);
                LazyColumn.addItem(new ComposableLambda2(-1861293562, true, section3));
                SectionContent section4 = new SectionContent(screen, 8);
                LazyColumn.addItem(new ComposableLambda2(257757413, true, section4));
                SectionContent section5 = new SectionContent(screen, 9);
                LazyColumn.addItem(new ComposableLambda2(-1918158908, true, section5));
                SectionContent section6 = new SectionContent(screen, 2);
                LazyColumn.addItem(new ComposableLambda2(200892067, true, section6));
                SectionContent section7 = new SectionContent(screen, 3);
                LazyColumn.addItem(new ComposableLambda2(-1975024254, true, section7));
                return Unit.INSTANCE;
            }
            case 4: {
                ResourceOwner owner = (ResourceOwner) this.target;
                Event2 error = (Event2) p1;
                // The cast only checks that p1 is an Event2. The returned disposable wraps the
                // owner with kind 4.
                return new SwitchDisposable(owner, 4);
            }
            case 5: {
                TripleValueSerializer serializer = (TripleValueSerializer) this.target;
                DescriptorBuilder buffer = (DescriptorBuilder) p1;
                buffer.getClass();
                // Elements are added as first, second, third, and that order sets each element's
                // index in the descriptor.
                DescriptorBuilder.element(buffer, "first", serializer.firstSerializer.getDescriptor());
                DescriptorBuilder.element(buffer, "second", serializer.secondSerializer.getDescriptor());
                DescriptorBuilder.element(buffer, "third", serializer.thirdSerializer.getDescriptor());
                return Unit.INSTANCE;
            }
            case 6: {
                ImageStateHolder imageStateHolder = (ImageStateHolder) this.target;
                EditorTool editorTool = (EditorTool) p1;
                int i = ImageStateHolder.TAG_ID;
                editorTool.getClass();
                // The event captures the current source and tool before the tool list and the UI
                // state are reset below.
                imageStateHolder.events.send(new RemoteErrorData(imageStateHolder.currentSource, editorTool));
                AtomicStateFlow toolItems = imageStateHolder.toolItems;
                Object expected;
                ArrayList list;
                // Compare-and-set loop. It reads the list, copies every item with four flags
                // passed as false, and retries if another writer replaced the list in the
                // meantime.
                do {
                    Object value;
                    expected = value = toolItems.getValue();
                    Iterable iterable = (Iterable) (List) value;
                    // collectionSizeOrDefault sizes the new list from the source when its size is
                    // known, and uses 10 otherwise.
                    list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (UncropToolItem item : (Iterable<UncropToolItem>) iterable) {
                        list.add(UncropToolItem.copy(item, false, false, false, false, 95));
                    }
                } while (!toolItems.compareAndSet(expected, list));
                AtomicStateFlow uiState = imageStateHolder.uiState;
                Object expectedState;
                // Replaces whatever the UI state holds with EmptyImageSource, retrying until no
                // concurrent write intervenes.
                do {
                    Object value;
                    expectedState = value = uiState.getValue();
                    ImageSource source = (ImageSource) value;
                } while (!uiState.compareAndSet(expectedState, EmptyImageSource.INSTANCE));
                return Unit.INSTANCE;
            }
            case 7:
                return Xa.a((Xa) this.target, (N2) p1);
            case 8:
                return Y5.a((Y5) this.target, (JSONObject) p1);
            case 9:
                return Z.a((Z) this.target, (W) p1);
            case 10:
                return com.inmobi.media.c6.a((com.inmobi.media.c6) this.target, (String) p1);
            case 11:
                return com.inmobi.media.d6.a((com.inmobi.media.d6) this.target, (JSONObject) p1);
            case 12:
                return com.inmobi.media.e2.a((com.inmobi.media.e2) this.target, (com.inmobi.media.i6) p1);
            case 13: {

                InstallReferrerInfo info = (InstallReferrerInfo) this.target;

                SharedPreferences.Editor editor = (SharedPreferences.Editor) p1;

                String str = info.referrerUrl;

                editor.getClass();

                // A null field is removed rather than stored, so values from an earlier save do
                // not linger.
                if (str == null) {

                    editor.remove("install_referrer_url");

                } else {

                    editor.putString("install_referrer_url", str);

                }

                String str2 = info.installVersion;

                if (str2 == null) {

                    editor.remove("install_version");

                } else {

                    editor.putString("install_version", str2);

                }

                // The four timestamp fields go through PreferenceWriter.putOrRemove.
                PreferenceWriter.putOrRemove(editor, "install_referrer_click_sec", info.referrerClickSec);

                PreferenceWriter.putOrRemove(editor, "install_begin_sec", info.installBeginSec);

                PreferenceWriter.putOrRemove(editor, "install_referrer_click_server_sec", info.referrerClickServerSec);

                PreferenceWriter.putOrRemove(editor, "install_begin_server_sec", info.installBeginServerSec);

                Boolean bool = info.googlePlayInstant;

                // The Boolean is stored as an int: true becomes 1, false becomes 0, and null
                // removes the key.
                Number number = bool != null ? Integer.valueOf(bool.booleanValue() ? 1 : 0) : null;

                if (number == null) {

                    editor.remove("is_google_play_instant");

                } else {

                    editor.putInt("is_google_play_instant", number.intValue());

                }

                return Unit.INSTANCE;

            }

            case 14:

                return com.inmobi.media.qe.a((He) this.target, (Short) p1);

            case 15:

                return com.inmobi.media.tf.a((com.inmobi.media.tf) this.target, (Throwable) p1);

            case 16:

                return com.inmobi.media.ub.a((com.inmobi.media.vb) this.target, (W) p1);

            case 17:

                return com.ironsource.sdk.controller.v.e((com.ironsource.sdk.controller.v) this.target, (com.ironsource.z8) p1);

            case 18:

                return com.inmobi.media.va.a((com.inmobi.media.va) this.target, (com.inmobi.media.i6) p1);

            case 19:

                // The argument is unboxed here, so a null p1 throws a NullPointerException.
                return com.inmobi.media.xi.a((com.inmobi.media.xi) this.target, ((Boolean) p1).booleanValue());

            case 20:

                return com.inmobi.media.z5.a((com.inmobi.media.z5) this.target, (Throwable) p1);

            default:

                // Every kind not matched above, negative values included, ends here.
                return com.inmobi.media.z7.a((Tf) this.target, (com.inmobi.media.xi) p1);

        }

    }

}
