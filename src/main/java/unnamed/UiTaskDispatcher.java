/*
 * A no-argument function whose selection index, fixed at construction, decides how the held object
 * is cast and what is done with it. The branches pack a size, tear down a consent screen, read
 * welcome-tour flags, build preview bitmaps, close the what's-new screen with analytics, choose a
 * what's-new mode, enqueue a work chain inside a database transaction, or forward to helper calls.
 * Each branch casts task to its own type, so the index and the object must match or a
 * ClassCastException follows.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.work.impl.WorkDatabase;

import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity;
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivityV1;
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivityV2;
import com.telvivo.m2.ui.whats_new.WhatsNewActivity;
import com.inmobi.media.Vc;
import com.inmobi.media.Z2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// UiTaskDispatcher: runs one of several tasks on the held object, chosen by the selection index.
public final class UiTaskDispatcher implements Function0 {
    /**
     * Indices 0 to 15 have their own branches; any other value, negatives included, takes the
     * default branch.
     */
    public final int selection;
    public final Object task;

    public UiTaskDispatcher(Object task, int selection) {
        this.selection = selection;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.selection) {
            case 0:
                IntDimensions m = (IntDimensions) this.task;
                // width in the high 32 bits, height in the low 32 bits
                long packedSize = ((long) m.width << 32) | (m.height & 0xffffffffL);
                // Example: width 3 and height 5 pack to 0x0000000300000005. Masking the height
                // stops a negative height's sign bits from overwriting the width.
                return new PackedSize(packedSize);
            case 1:
                // Clears the pending request before resetting and closing the controller and
                // releasing the screen; this branch always returns true.
                ConsentScreen g = (ConsentScreen) this.task;
                g.pendingRequest = null;
                ConsentFlowKt.controllerOf(g).reset();
                ConsentFlowKt.controllerOf(g).close();
                ResultUtils.release(g);
                return Boolean.TRUE;
            case 2:
                return Vc.a((Vc) this.task);
            case 3:
                WelcomeTourActivityV1 v1 = (WelcomeTourActivityV1) this.task;
                int i1 = WelcomeTourActivityV1.START_PAGE;
                WelcomeTourViewModelV1 f = (WelcomeTourViewModelV1) v1.viewModel.getValue();
                Object obj = f.loading.getValue();
                // Fails with NullPointerException if the loading value is null, so the Boolean
                // returned is never null.
                obj.getClass();
                return (Boolean) obj;
            case 4:
                WelcomeTourActivityV2 v2 = (WelcomeTourActivityV2) this.task;
                int i2 = WelcomeTourActivityV2.START_PAGE;
                WelcomeTourViewModel vm = (WelcomeTourViewModel) v2.viewModel.getValue();
                Object obj2 = vm.balance.getValue();
                // Same null check as the previous branch, applied to the balance value.
                obj2.getClass();
                return (Boolean) obj2;
            case 5:
                ((Function2) this.task).invoke(Integer.valueOf(1), Float.valueOf(200.0F));
                return Unit.INSTANCE;
            case 6:
                WelcomeTourViewModelV1 d0iVar = (WelcomeTourViewModelV1) this.task;
                AssetLoader assetLoader = d0iVar.assetLoader;
                AssetPack assetPack = WelcomeTourViewModelV1.ASSET_PACK;
                // Loads two before/after bitmap pairs from the welcome-tour asset pack and returns
                // them as a Pair in preview order.
                Bitmap bmp1 = assetLoader.loadBitmap(assetPack, "WT/preview_1_before.webp");
                Bitmap bmp2 = assetLoader.loadBitmap(assetPack, "WT/preview_1_after.webp");
                BeforeAfterPreview step1 = new BeforeAfterPreview(bmp1, bmp2);
                Bitmap bmp3 = assetLoader.loadBitmap(assetPack, "WT/preview_2_before.webp");
                Bitmap bmp4 = assetLoader.loadBitmap(assetPack, "WT/preview_2_after.webp");
                BeforeAfterPreview step2 = new BeforeAfterPreview(bmp3, bmp4);
                return new Pair(step1, step2);
            case 7:
                WhatsNewActivity wnActivity = (WhatsNewActivity) this.task;
                int i3 = WhatsNewActivity.START_PAGE;
                WhatsNewViewModel vm3 = (WhatsNewViewModel) wnActivity.viewModel.getValue();
                vm3.state.active = false;
                AnalyticsTracker pending = vm3.analytics;
                String currentMode;
                Object value = vm3.mode.getValue();
                int lastPage = vm3.lastPage;
                int totalPages = vm3.totalPages;
                EnumMode mode = (EnumMode) value;
                mode.getClass();
                // Table entry 1 reports text_only and entry 2 reports media. Any other value calls
                // Logger5.unreachable and returns null, which skips the close event and finish().
                switch (WhatsNewWhenMappings.$EnumSwitchMapping$0[mode.ordinal()]) {
                    case 1:
                        currentMode = "text_only";
                        break;
                    case 2:
                        currentMode = "media";
                        break;
                    default:
                        Logger5.unreachable();
                        return null;
                }
                Pair p1 = new Pair("contentType", currentMode);
                Pair p2 = new Pair("wnType", "1052");
                Pair p3 = new Pair("pageTotal", totalPages);
                Pair p4 = new Pair("pageLast", lastPage);
                Map params = MapsKt.mapOf(p1, p2, p3, p4);
                // The close event carries the content type, a fixed wnType string, the page total
                // and the last page reached.
                pending.track(new AnalyticsEvent2("wn_close", params, 12));

                Object flagObj = vm3.premium.getValue();

                // Unboxing throws if the premium value is null. When it is true nothing more
                // happens before finish. Otherwise, if the what's-new config's isShowSs is true,
                // the shop session is primed with WHATS_NEW data and a null origin, and
                // SubscriptionsActivity is started.
                boolean flag = (Boolean) flagObj;
                if (flag) {
                } else {
                    WhatsNewConfig config = (WhatsNewConfig) vm3.configs.get(WhatsNewConfig.class);
                    boolean ss = config.isShowSs();
                    if (ss) {
                        ToolType type = ToolType.WHATS_NEW;
                        ShopData data = new ShopData(type, null, null, null, null, null, 62);
                        ShopSession nav = ComponentLocator.of(wnActivity).shopSession();
                        nav.getClass();
                        nav.data = data;
                        nav.origin = null;
                        Intent i = new Intent(wnActivity, SubscriptionsActivity.class);
                        wnActivity.startActivity(i);
                    }
                }
                // finish runs on every path that reaches it, whether or not the subscriptions
                // screen was started.
                wnActivity.finish();
                return Unit.INSTANCE;
            case 8:
                WhatsNewViewModel vm4 = (WhatsNewViewModel) this.task;
                EnumModeCompanion def = EnumMode.Companion;
                WhatsNewConfig configOb = (WhatsNewConfig) vm4.configs.get(WhatsNewConfig.class);
                int configType = configOb.getType();
                def.getClass();
                // Config type 0 selects TEXT; 1 and every other value fall back to MEDIA.
                switch (configType) {
                    case 0:
                        return EnumMode.TEXT;
                    case 1:
                    default:
                        return EnumMode.MEDIA;
                }
            case 9:
                WorkChain st = (WorkChain) this.task;
                java.lang.String tag = ChainEnqueuer.TAG;
                WorkRuntime cfgObj = st.runtime;
                HashSet prereqIds = new HashSet();
                prereqIds.addAll(st.ids);
                // The chain counts as cyclic if any of its own ids also appears among those
                // returned by WorkChain.collectParentIds; the first match stops the scan.
                HashSet parentIds = WorkChain.collectParentIds(st);
                Iterator it = prereqIds.iterator();
                boolean hasCycle = false;
                while (true) {
                    if (!it.hasNext()) {
                        // remove all existing enqueued ids from prerequisite set
                        prereqIds.removeAll(st.ids);
                        break;
                    } else {
                        Object idObj = it.next();
                        if (parentIds.contains(idObj)) {
                            hasCycle = true;
                            break;
                        }
                    }
                }
                // A cycle is reported through Failures.fail, and nothing is written to the
                // database.
                if (hasCycle) {
                    Failures.fail("WorkContinuation has cycles (", st, ")");
                    return null;
                } else {
                    WorkDatabase database = cfgObj.database;
                    WorkSettings executor = cfgObj.settings;
                    // Inserting and processing the chain share one transaction. Either both are
                    // committed, or, if either throws, endTransaction rolls both back because
                    // setTransactionSuccessful was never reached.
                    database.beginTransaction();
                    boolean changed;
                    try {
                        ApplicationUtils.insertChain(database, executor, st);
                        changed = ChainEnqueuer.process(st);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Schedulers are invoked only when processing reported a change, and only
                    // after the transaction has ended.
                    if (changed) {
                        ContinuationRunner.schedule(executor, cfgObj.database, cfgObj.schedulers);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                // Indices 10 to 15 and the default each pass the held object to a helper of its
                // own type and return that helper's result.
                return com.inmobi.media.d6.a((com.inmobi.media.d6) this.task);
            case 11:
                return com.inmobi.media.e2.e((com.inmobi.media.e2) this.task);
            case 12:
                return com.inmobi.media.ob.a((com.inmobi.media.ob) this.task);
            case 13:
                Z2 v = (Z2) this.task;
                return com.inmobi.media.q3.b(v);
            case 14:
                return com.inmobi.media.sd.a((com.inmobi.media.sd) this.task);
            case 15:
                return com.inmobi.media.va.d((com.inmobi.media.va) this.task);
            default:
                return com.inmobi.media.vn.a((com.inmobi.media.vn) this.task);
        }
    }
}
