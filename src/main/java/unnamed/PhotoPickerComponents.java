/*
 * Builds the photo picker screen with Jetpack Compose. PhotoPickerBody collects the view model's
 * state, remembers a ToolCategoryLoader for the current saved-scroll object and starts its
 * effects. It then hands everything to PhotoPickerLayout, which remembers one image loader per
 * composition and fills a lazy grid through a remembered GridContent lambda; two animated layers
 * for missing access and an overlay sit above the grid. The remaining functions draw the pieces:
 * tool cards, the popular-tools section, image thumbnails, headers and fixed-size blocks. Every
 * function opens a restart group, most of them pack per-argument change flags into a dirty bitmask
 * so the composer can skip unchanged calls, and each registers a block when the group ends that
 * reruns it with the same arguments.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import coil3.compose.AsyncImagePainter;

import com.telvivo.m2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

/**
 * Static holder of the composable functions and of the fonts, sizes and shape they share; it is
 * abstract, so it cannot be instantiated, and all state lives in the composer passed to each call.
 */
public abstract class PhotoPickerComponents {
   /**
    * Bold Roboto family built once in the static block from R.font.roboto_bold_w700; used by the
    * titles in NoGalleryAccess, GetStartedHeader and PopularToolsSection.
    */
   public static final AppFontFamily robotoBoldFont;
   /**
    * Semi-bold Roboto family from the static block, used only by the auto-sized label in ToolCard.
    */
   public static final AppFontFamily robotoSemiBoldFont;
   /**
    * Width in dp of a tool card; ToolCard sizes its box with it, and PopularToolsSection
    * multiplies it by four to centre a row.
    */
   public static final float cardWidth = 85.0F;
   /**
    * Height in dp of a tool card, used only alongside cardWidth when ToolCard sizes its outer box.
    */
   public static final float cardHeight = 76.0F;
   /**
    * Corner shape of radius 16 created in the static block; ToolCard uses this same instance both
    * to clip the card background and as the border shape, so the two outlines coincide.
    */
   public static final CornerShape itemPadding;

   /**
    * Draws a square button. The size argument goes to the innermost modifier, the result is
    * clipped to radius-4 corners and filled with R.color.appWhite, onClick is attached by the
    * outermost modifier, and a plus icon is centred inside.
    */
   public static final void AddPhotoButton(final float size, final Function0 onClick, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-1338504844);
      // Each argument gets a three-bit slot in which 4 means changed and 2 means unchanged,
      // shifted left by three per slot. Example: size unchanged and onClick changed gives 2 | 32 =
      // 34, plus any bits the caller passed in.
      int dirty = (composer.changedFloat(size) ? 4 : 2) | changed | (composer.changedInstance(onClick) ? 32 : 16);
      // The mask picks bit 0 and the unchanged bit of both slots. It equals 18 only when both
      // slots report unchanged and bit 0 is clear; 34 from the example gives 2, so the first
      // argument is true and the body runs.
      if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         Modifier buttonModifier = androidx.compose.foundation.b.c(ColorModifiers.background(PathRenderer.clip(androidx.compose.foundation.layout.b.j(modifierCompanion, size),
               CornerRadius.shape(4.0F)), ColorModifiers.colorResource(R.color.appWhite, composer), AnimationFactory.rectangleShape), false, onClick, 15);
         MeasurePolicy measurePolicy = BoxKt.boxMeasurePolicy(Alignments.center, false);
         // The node is keyed by the composer's compound hash and picks up the current composition
         // locals; both values are written to the node below.
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, buttonModifier);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         // A new layout node is created only while the composer is inserting. On recomposition the
         // existing node is reused, and its properties are set again by the Updater calls below.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
         Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocals);
         Updater.set(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
         Updater.reconcile(composer, ComposeUiNodeCompanion.onReconcile);
         Updater.set(composer, materialized, ComposeUiNodeCompanion.setModifier);
         // The plus drawable is drawn with no content description and an unspecified tint; 25 goes
         // to the same modifier helper that receives size above.
         ImageComposables.image(ComposeResources.painterResource(R.drawable.ic_custom_plus, 0, composer), null, androidx.compose.foundation.layout.b.j(modifierCompanion, 25.0F),
               ColorUtils.unspecified, composer, 3512);
         // Closes the node opened by startReusableNode; the icon emitted before it becomes the
         // node's only child.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      // endRestartGroup returns null when nothing read in this group can invalidate it. Otherwise
      // the restart block keeps size, onClick and the caller's flags so that the button can rerun
      // on its own.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new AddPhotoButtonRestart(size, changed, onClick);
      }

   }

   /**
    * Lays out the picker as a lazy grid whose content is a remembered GridContent lambda. Before
    * that it remembers the image loader and a restore flag, and starts three effects tied to the
    * grid state.
    */
   public static final void PhotoPickerLayout(final ToolCategoryLoader loader, final PopularToolsConfig popularTools, final Set newToolIds, final boolean showBottomBar, final boolean scrollToTop, final int scrollPosition, final Function1 onToolClick, final Function0 onAddClick, final Function1 onPhotoClick, final Function1 onSaveScrollPosition, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-823717059);
      int dirty;
      // A non-zero slot in the caller's flags means the caller already knows whether this argument
      // changed, so the composer is consulted only when the slot is zero. For loader, bit 8 set
      // selects identity comparison (changedInstance) over equality.
      if ((changed & 6) == 0) {
         dirty = (((changed & 8) == 0 ? composer.changed(loader) : composer.changedInstance(loader)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // The same rule holds for the other nine slots, each three bits above the last. popularTools
      // is compared by equality, the two booleans and the int by value, and the set and the four
      // callbacks by identity.
      if ((changed & 0x30) == 0) {
         dirty |= composer.changed(popularTools) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.changedInstance(newToolIds) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.changedBoolean(showBottomBar) ? 2048 : 1024;
      }

      if ((changed & 0x6000) == 0) {
         dirty |= composer.changedBoolean(scrollToTop) ? 16384 : 8192;
      }

      if ((0x30000 & changed) == 0) {
         dirty |= composer.changedInt(scrollPosition) ? 131072 : 65536;
      }

      if ((0x180000 & changed) == 0) {
         dirty |= composer.changedInstance(onToolClick) ? 1048576 : 524288;
      }

      if ((changed & 0xc00000) == 0) {
         dirty |= composer.changedInstance(onAddClick) ? 8388608 : 4194304;
      }

      if ((changed & 0x6000000) == 0) {
         dirty |= composer.changedInstance(onPhotoClick) ? 67108864 : 33554432;
      }

      if ((changed & 0x30000000) == 0) {
         dirty |= composer.changedInstance(onSaveScrollPosition) ? 536870912 : 268435456;
      }

      // 0x12492493 holds bit 0 plus the unchanged bit of all ten slots, and 306783378 is the same
      // value without bit 0. The body may therefore be skipped only when every slot reports
      // unchanged.
      if (composer.shouldExecute((dirty & 0x12492493) != 306783378, dirty & 1)) {
         // The grid state is shared by all three effects and by GridContent, and a change to it
         // invalidates each of their remembered lambdas.
         DragState gridState = GridStates.remember(composer);
         Canvas2 density = (Canvas2) composer.consume(CompositionLocals.localDensity);
         Context context = (Context) composer.consume(AndroidLocals.localContext);
         // Built only when the slot is empty, which happens once per entry into the composition;
         // later changes to the context do not rebuild the loader.
         Object remembered = composer.rememberedValue();
         EmptyValue empty = ComposerEmpty.EMPTY;
         if (remembered == empty) {
            // Memory cache gets a tenth of the heap, kept between 32 MB and 80 MB.
            long memoryCacheSize = RangeUtils.coerceIn(Runtime.getRuntime().maxMemory() / 10L, 33554432L, 83886080L);
            // With a 256 MB heap limit the tenth is 25.6 MB, raised to 32 MB; with 1 GB it is
            // about 102 MB, capped at 80 MB. The loader is built on the application context, and
            // requireNonNull throws if that is null.
            JobHolder builder = new JobHolder(Objects.requireNonNull(context.getApplicationContext()));
            builder.memoryCache = Lazies.lazy(new MemoryCacheFactory(memoryCacheSize, 0));
            // Interceptors, mappers, keyers and decoders stay empty. Only one fetcher factory is
            // registered, paired with the ImageUri Kotlin class.
            ArrayList interceptors = new ArrayList<>();
            ArrayList mappers = new ArrayList<>();
            ArrayList keyers = new ArrayList<>();
            ArrayList fetcherFactories = new ArrayList<>();
            ArrayList decoderFactories = new ArrayList<>();
            ThumbnailFetcherFactory fetcherFactory = new ThumbnailFetcherFactory();
            KClass imageUriClass = ReflectionHelper.factory.getOrCreateKotlinClass(ImageUri.class);
            fetcherFactories.add(new SwitchLambda2(13, fetcherFactory, imageUriClass));
            builder.components = new ComponentRegistry(ComposeCollections.toImmutableList(interceptors), ComposeCollections.toImmutableList(mappers),
                  ComposeCollections.toImmutableList(keyers), ComposeCollections.toImmutableList(fetcherFactories), ComposeCollections.toImmutableList(decoderFactories));
            remembered = builder.build();
            composer.updateRememberedValue(remembered);
         }

         PhotoImageLoader imageLoader = (PhotoImageLoader) remembered;
         // A remembered boolean holder, created once from false, which the restore effect below
         // receives along with the grid state.
         Object restoredRemembered = composer.rememberedValue();
         if (restoredRemembered == empty) {
            restoredRemembered = androidx.compose.runtime.d.i(Boolean.FALSE);
            composer.updateRememberedValue(restoredRemembered);
         }

         Property2 restoredState = (Property2) restoredRemembered;
         // The current media source is both a key and a captured value of the restore effect.
         MediaSource source = ((UiState) ((ObservableState) loader.uiState).getValue()).selection.source;
         Integer scrollPositionKey = scrollPosition;
         // The restore lambda is replaced when the source instance differs, when the
         // scrollPosition slot reads exactly changed (0x70000 bits equal to 131072), or when the
         // grid state changes.
         boolean restoreInvalid = composer.changedInstance(source) | (dirty & 0x70000) == 131072 | composer.changed(gridState);
         Object restoreEffect = composer.rememberedValue();
         if (restoreInvalid || restoreEffect == empty) {
            restoreEffect = new ScrollRestoreEffect(source, scrollPosition, gridState, restoredState, null, 5);
            composer.updateRememberedValue(restoreEffect);
         }

         // Passes source and scrollPosition as the effect's keys, so either a new source or a new
         // saved position starts the restore lambda afresh.
         Effects.launchedEffect2(source, scrollPositionKey, (Function2) restoreEffect, composer);
         Boolean scrollToTopKey = scrollToTop;
         // The scroll-to-top lambda depends on scrollToTop's slot (0xe000 bits equal to 16384
         // means changed) and on the grid state; scrollToTop is also passed as its key.
         boolean scrollInvalid = (dirty & 0xe000) == 16384 | composer.changed(gridState);
         Object scrollEffect = composer.rememberedValue();
         if (scrollInvalid || scrollEffect == empty) {
            scrollEffect = new ScrollToTopEffect(0, gridState, null, scrollToTop);
            composer.updateRememberedValue(scrollEffect);
         }

         Effects.launchedEffect(composer, scrollToTopKey, (Function2) scrollEffect);
         Unit unit = Unit.INSTANCE;
         // The onSaveScrollPosition slot is used twice: here and in the grid-content check below.
         int saveFlag = dirty & 0x70000000;
         boolean saveInvalid = saveFlag == 536870912 | composer.changed(gridState);
         Object saveEffect = composer.rememberedValue();
         if (saveInvalid || saveEffect == empty) {
            saveEffect = new DispatchFunction4(27, onSaveScrollPosition, gridState);
            composer.updateRememberedValue(saveEffect);
         }

         // The key is the Unit singleton, which is equal on every recomposition; the lambda
         // captures onSaveScrollPosition and the grid state.
         Effects.disposableEffect(unit, (Function1) saveEffect, composer);
         float bottomPadding;
         // The grid reserves bottom room only when the bottom bar is shown, converting
         // BottomInsets.barHeight with the density; otherwise the padding is zero.
         if (showBottomBar) {
            ColorDefaults.INSTANCE.getClass();
            bottomPadding = density.toDp(BottomInsets.barHeight);
         } else {
            bottomPadding = 0.0F;
         }

         composer.startReplaceGroup(-1318055359);
         // The upper 32 bits of the packed container size hold the width.
         float screenWidth = density.toDp((int) (((WindowInfo) composer.consume(CompositionLocals.localWindowInfo)).containerSize() >> 32));
         composer.end(false);
         // Four equal cells span the window width: a 412 dp window gives 103 dp cells. This value
         // is passed to GridContent.
         float cellSize = screenWidth / 4.0F;
         GridColumns columns = new GridColumns();
         // Only the bottom inset is set, so the content ends bottomPadding above the grid's bottom
         // edge.
         Insets contentPadding = new Insets(0.0F, 0.0F, 0.0F, bottomPadding);
         // Rows and columns are both separated by 2.
         Spacing verticalSpacing = new Spacing(2.0F, true, new SpacingAlignment(25));
         Spacing horizontalSpacing = new Spacing(2.0F, true, new SpacingAlignment(25));
         // Combines every input that GridContent captures. loader and the callbacks are checked
         // through their slots or by identity, cellSize by float value, the image loader and
         // newToolIds by identity, and the grid state directly; popularTools counts as changed
         // when its slot (0x70) equals 32.
         boolean contentInvalid = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(loader)) | composer.changedFloat(cellSize) | composer.changedInstance(imageLoader) | saveFlag == 536870912
               | composer.changed(gridState) | (dirty & 0x380000) == 1048576 | (dirty & 0x1c00000) == 8388608 | (dirty & 0x70) == 32
               | composer.changedInstance(newToolIds) | (dirty & 0xe000000) == 67108864;
         Object content = composer.rememberedValue();
         if (contentInvalid || content == empty) {
            // Recreated only when an input differs, so lazyGrid receives the same lambda instance
            // across recompositions.
            content = new GridContent(loader, cellSize, imageLoader, onSaveScrollPosition, gridState, onToolClick, onAddClick, popularTools, newToolIds, onPhotoClick);
            composer.updateRememberedValue(content);
         }

         PathRenderer.lazyGrid(columns, null, gridState, contentPadding, verticalSpacing, horizontalSpacing, null, false, null, (Function1) content, composer, 1769472);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block carries all ten arguments and the caller's original flags, not the
         // computed dirty value.
         scope.updateBlock = new PhotoPickerLayoutRestart(loader, popularTools, newToolIds, showBottomBar, scrollToTop, scrollPosition, onToolClick, onAddClick, onPhotoClick, onSaveScrollPosition, changed);
      }

   }

   /**
    * Top-level picker body: collects view-model state, wires up the loader and scroll effects,
    * then stacks the grid and two animated layers in one box.
    */
   public static final void PhotoPickerBody(final PhotoPickerViewModel viewModel, final Function1 onToolClick, final Function0 onAddClick, final Function1 onPhotoClick, final Function0 onOpenSettings, Composer parentComposer, final int changed) {
      // Each getClass call throws NullPointerException for a null argument before any group is
      // started, so a null never reaches the composer.
      viewModel.getClass();
      onToolClick.getClass();
      onAddClick.getClass();
      onPhotoClick.getClass();
      onOpenSettings.getClass();
      ComposerImpl composer = parentComposer.startRestartGroup(-470008141);
      // Unlike PhotoPickerLayout, every argument is compared on each call; the caller's flags are
      // only ORed in.
      int dirty = changed | (composer.changedInstance(viewModel) ? 4 : 2) | (composer.changedInstance(onToolClick) ? 32 : 16) | (composer.changedInstance(onAddClick) ? 256 : 128)
            | (composer.changedInstance(onPhotoClick) ? 2048 : 1024) | (composer.changedInstance(onOpenSettings) ? 16384 : 8192);
      // 0x2493 selects bit 0 and the unchanged bits of the five slots; 9362 is that value without
      // bit 0.
      if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
         StateValue uiState = ComposeCollections.collectAsState(viewModel.uiState, composer);
         SavedScrollState savedScroll = viewModel.savedScroll;
         InitialState initialState = InitialStateHolder.initial;
         kotlin.coroutines.g coroutineContext = kotlin.coroutines.g.b;
         // The loader is rebuilt whenever the saved-scroll object compares unequal to the previous
         // one. The new instance then restarts both sync effects, because they are keyed on it.
         boolean scrollChanged = composer.changed(savedScroll);
         Object remembered = composer.rememberedValue();
         EmptyValue empty = ComposerEmpty.EMPTY;
         if (scrollChanged || remembered == empty) {
            remembered = new ToolCategoryLoader(savedScroll);
            composer.updateRememberedValue(remembered);
         }

         ToolCategoryLoader loader = (ToolCategoryLoader) remembered;
         // The two sync lambdas share the coroutine context and the loader, and differ only in
         // their last constructor argument, 0 and 1; each is keyed on the loader.
         boolean firstSyncInvalid = composer.changedInstance(coroutineContext) | composer.changedInstance(loader);
         Object firstSync = composer.rememberedValue();
         if (firstSyncInvalid || firstSync == empty) {
            firstSync = new GridScrollSync(coroutineContext, loader, null, 0);
            composer.updateRememberedValue(firstSync);
         }

         Effects.launchedEffect(composer, loader, (Function2) firstSync);
         boolean secondSyncInvalid = composer.changedInstance(coroutineContext) | composer.changedInstance(loader);
         Object secondSync = composer.rememberedValue();
         if (secondSyncInvalid || secondSync == empty) {
            secondSync = new GridScrollSync(coroutineContext, loader, null, 1);
            composer.updateRememberedValue(secondSync);
         }

         Effects.launchedEffect(composer, loader, (Function2) secondSync);
         PopularToolsConfig popularTools = viewModel.popularTools;
         StateValue newToolIdsState = ComposeCollections.collectAsState(viewModel.newToolIds, composer);
         Object rememberedPosition = composer.rememberedValue();
         // The scroll position holder starts at 0, is created once and is handed to the load
         // effect; its value becomes PhotoPickerLayout's scrollPosition.
         if (rememberedPosition == empty) {
            rememberedPosition = androidx.compose.runtime.d.f(0);
            composer.updateRememberedValue(rememberedPosition);
         }

         IntValue scrollPositionState = (MutableIntValue) rememberedPosition;
         Unit unit = Unit.INSTANCE;
         boolean viewModelChanged = composer.changedInstance(viewModel);
         Object loadEffect = composer.rememberedValue();
         // Keyed on Unit, so the load effect gets the same key on every recomposition; the lambda
         // is replaced only when the view model instance changes.
         if (viewModelChanged || loadEffect == empty) {
            loadEffect = new ScrollPositionLoader(viewModel, scrollPositionState, null, 4);
            composer.updateRememberedValue(loadEffect);
         }

         Effects.launchedEffect(composer, unit, (Function2) loadEffect);
         // The box takes its modifier from this shared FillElement and aligns children at the top
         // start unless they set their own alignment.
         FillElement fillMaxSize = androidx.compose.foundation.layout.b.c;
         MeasurePolicy measurePolicy = BoxKt.boxMeasurePolicy(Alignments.topStart, false);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, fillMaxSize);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
         Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocals);
         Updater.set(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
         Updater.reconcile(composer, ComposeUiNodeCompanion.onReconcile);
         Updater.set(composer, materialized, ComposeUiNodeCompanion.setModifier);
         // These values are read inside the box's content; uiState is read once per field.
         Set newToolIds = (Set) newToolIdsState.getValue();
         boolean showBottomBar = ((PickerState) uiState.getValue()).showBottomBar;
         boolean scrollToTop = ((PickerState) uiState.getValue()).scrollToTop;
         int scrollPosition = scrollPositionState.getIntValue();
         boolean saveChanged = composer.changedInstance(viewModel);
         Object saveReference = composer.rememberedValue();
         if (saveChanged || saveReference == empty) {
            // A bound reference to viewModel.saveScrollPosition(int), remembered so that the same
            // reference reaches PhotoPickerLayout until the view model changes; a fresh reference
            // on each pass would mark that slot as changed.
            FunctionRef reference = new FunctionRef(1, viewModel, PhotoPickerViewModel.class, "saveScrollPosition", "saveScrollPosition(I)V", 0, 7);
            composer.updateRememberedValue(reference);
            saveReference = reference;
         }

         Function1 saveScrollPosition = (Function1) (CallableRef) saveReference;
         // Shifting by 15 moves the slots of onToolClick, onAddClick and onPhotoClick (bits 4-12)
         // onto PhotoPickerLayout's slots for the same callbacks (bits 19-27), and the masks keep
         // only those three. The extra 8 sets bit 3 so that loader is compared by identity. Every
         // other slot stays zero, so PhotoPickerLayout checks those arguments itself.
         int shifted = dirty << 15;
         PhotoPickerLayout(loader, popularTools, newToolIds, showBottomBar, scrollToTop, scrollPosition, onToolClick, onAddClick, onPhotoClick, saveScrollPosition, composer,
               0x380000 & shifted | 8 | 0x1c00000 & shifted | shifted & 0xe000000);
         // The no-access layer fades in and out with showNoAccess and is centred in the box. It is
         // emitted after the grid, so it is drawn over it, and its content receives
         // onOpenSettings.
         boolean showNoAccess = ((PickerState) uiState.getValue()).showNoAccess;
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         Alignment center = Alignments.center;
         Visibility.animatedVisibility(showNoAccess, boxScope.align(modifierCompanion, center), Fades.fadeIn(null, 3), Fades.fadeOut(null, 3), null,
               EffectFactory.composableLambda(-1304196079, new NoAccessContent(onOpenSettings, 9), composer), composer, 200064, 16);
         // The overlay layer follows showOverlay with no enter or exit transitions passed here; it
         // is also centred and is emitted last, so it draws on top.
         Visibility.animatedVisibility(((PickerState) uiState.getValue()).showOverlay, boxScope.align(modifierCompanion, center), null, null, null, PickerComposables.overlayContent, composer, 196608, 28);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ComposableRestart(viewModel, onToolClick, onAddClick, onPhotoClick, onOpenSettings, changed, 1);
      }

   }

   /**
    * A column with a bold title, a message and a button whose click runs onOpenSettings.
    */
   public static final void NoGalleryAccess(final Function0 onOpenSettings, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-2046603001);
      int dirty = (composer.changedInstance(onOpenSettings) ? 4 : 2) | changed;
      if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         // 400 is passed to the innermost modifier helper and 16 to the symmetric padding.
         // Children are stacked from the top and centred horizontally.
         Modifier columnModifier = PaddingModifiers.symmetricPadding(androidx.compose.foundation.layout.b.m(modifierCompanion, 400.0F, 1), 16.0F, 0.0F, 2);
         ColumnMeasurePolicy measurePolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.top, Alignments.centerHorizontally, composer, 48);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, columnModifier);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
         Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocals);
         Updater.set(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
         Updater.reconcile(composer, ComposeUiNodeCompanion.onReconcile);
         Updater.set(composer, materialized, ComposeUiNodeCompanion.setModifier);
         String title = StringKeys.stringResource(R.string.GalleryAccess, composer);
         FontWeights bold = FontWeights.bold;
         long titleSize = SkinBase.sp(24);
         long titleColor = ComposeResources.color(4280823606L);
         long letterSpacing = SkinBase.textUnit(8589934592L, 0.01F);
         TextAlignValue titleAlign = new TextAlignValue(3);
         Texts.text(title, null, titleColor, null, titleSize, bold, robotoBoldFont, letterSpacing, null, titleAlign, 0L, 0, false, 0, 0, null, null, composer, 114844032, 0,
               260650);
         LayoutWidgets.spacer(composer, androidx.compose.foundation.layout.b.f(modifierCompanion, 10.0F));
         String message = StringKeys.stringResource(R.string.UnfortunatelyMiletiaDoesNotHaveAccessToPhotos, composer);
         long messageSize = SkinBase.sp(14);
         Texts.text(message, null, ComposeResources.color(2570336832L), null, messageSize, null, null, 0L, null, new TextAlignValue(3), 0L, 0, false, 0, 0, null,
               null, composer, 24960, 0, 261098);
         LayoutWidgets.spacer(composer, androidx.compose.foundation.layout.b.f(modifierCompanion, 25.0F));
         Modifier buttonModifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.b.l(modifierCompanion, 180.0F), 58.0F);
         CornerShape buttonShape = CornerRadius.shape(9.0F);
         Insets defaultContentPadding = ButtonStyle.contentPadding;
         // dirty & 0xe forwards this function's onOpenSettings slot as the button's first slot, so
         // the button can reuse the comparison already made. The button face is
         // PickerComposables.buttonContent, and its colour comes from R.color.colorAccent.
         LayoutWidgets.button(onOpenSettings, buttonModifier, false, buttonShape, ButtonStyle.colors(ColorModifiers.colorResource(R.color.colorAccent, composer), 0L, composer, 14), null, null, null,
               PickerComposables.buttonContent, composer, dirty & 0xe | 0x30000030, 484);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart block keeps onOpenSettings and the caller's flags.
         scope.updateBlock = new IntFunctionRestart(changed, 0, onOpenSettings);
      }

   }

   /**
    * Static header with a title and a subtitle. It takes no inputs, so only the caller's flags
    * decide the first argument of shouldExecute: it is false when they are zero.
    */
   public static final void GetStartedHeader(final int changed, Composer parentComposer) {
      ComposerImpl composer = parentComposer.startRestartGroup(748219709);
      if (composer.shouldExecute(changed != 0, changed & 1)) {
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         Modifier columnModifier = PaddingModifiers.symmetricPadding(modifierCompanion, 16.0F, 0.0F, 2);
         ColumnMeasurePolicy measurePolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.top, Alignments.centerHorizontally, composer, 48);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, columnModifier);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
         Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocals);
         Updater.set(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
         Updater.reconcile(composer, ComposeUiNodeCompanion.onReconcile);
         Updater.set(composer, materialized, ComposeUiNodeCompanion.setModifier);
         String title = StringKeys.stringResource(R.string.Lets_Start, composer);
         FontWeights bold = FontWeights.bold;
         long titleSize = SkinBase.sp(24);
         long titleColor = ComposeResources.color(4280823606L);
         long letterSpacing = SkinBase.textUnit(8589934592L, 0.01F);
         TextAlignValue titleAlign = new TextAlignValue(3);
         Texts.text(title, null, titleColor, null, titleSize, bold, robotoBoldFont, letterSpacing, null, titleAlign, 0L, 0, false, 0, 0, null, null, composer, 114844032, 0,
               260650);
         LayoutWidgets.spacer(composer, androidx.compose.foundation.layout.b.f(modifierCompanion, 10.0F));
         // The subtitle's own modifier receives 300, whereas NoGalleryAccess applies 400 to its
         // whole column.
         String subtitle = StringKeys.stringResource(R.string.Add_a_photo_from_your_gallery_or_take_a_new_one_with_camera, composer);
         long subtitleSize = SkinBase.sp(14);
         long subtitleColor = ComposeResources.color(2570336832L);
         Texts.text(subtitle, androidx.compose.foundation.layout.b.m(modifierCompanion, 300.0F, 1), subtitleColor, null, subtitleSize, null, null, 0L, null,
               new TextAlignValue(3), 0L, 0, false, 0, 0, null, null, composer, 25008, 0, 261096);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ListKeyFactory(changed, 16);
      }

   }

   /**
    * Draws a fixed-colour block: the size goes to the innermost modifier, the block is clipped to
    * radius-4 corners and filled, and nothing is drawn inside.
    */
   public static final void ColoredSpacer(final float size, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-1615875638);
      int dirty = (composer.changedFloat(size) ? 4 : 2) | changed;
      if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
         BoxKt.box(ColorModifiers.background(PathRenderer.clip(androidx.compose.foundation.layout.b.j(ModifierCompanion.INSTANCE, size), CornerRadius.shape(4.0F)), ComposeResources.color(4293848814L), AnimationFactory.rectangleShape),
               composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PlaceholderRestart(size, changed);
      }

   }

   /**
    * Adapts a ToolEntry to ToolCard by resolving its string resource and passing its icon
    * resource. The tool argument is always compared by equality, because the caller's slot for it
    * is never checked.
    */
   public static final void ToolItem(final ToolEntry tool, final boolean isNew, final Function0 onClick, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-1042589082);
      int dirty = (composer.changed(tool) ? 4 : 2) | changed;
      if ((changed & 0x30) == 0) {
         dirty |= composer.changedBoolean(isNew) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.changedInstance(onClick) ? 256 : 128;
      }

      if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
         // dirty << 3 masked with 0x1f80 moves isNew and onClick (bits 4-9) onto ToolCard's slots
         // for the same arguments (bits 7-12). The tool slot is masked out because ToolCard
         // receives a title string and an icon id instead, which it compares itself.
         ToolCard(StringKeys.stringResource(tool.titleRes, composer), tool.iconRes, isNew, onClick, composer, dirty << 3 & 0x1f80);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ToolItemRestart(tool, isNew, onClick, changed);
      }

   }

   /**
    * Builds a card inside a box of cardWidth by cardHeight. The box holds a clipped, bordered,
    * clickable column with the icon and an auto-sized label, and an optional badge in the box's
    * top end.
    */
   public static final void ToolCard(final String title, final int iconRes, final boolean isNew, final Function0 onClick, Composer parentComposer, final int changed) {
      // A null title or onClick throws before the group starts.
      title.getClass();
      onClick.getClass();
      ComposerImpl composer = parentComposer.startRestartGroup(1782462783);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (composer.changed(title) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInt(iconRes) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.changedBoolean(isNew) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
      }

      // 0x493 is bit 0 with the unchanged bits of the four slots; 1170 is that value without bit
      // 0.
      if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
         float width = PhotoPickerComponents.cardWidth;
         float height = PhotoPickerComponents.cardHeight;
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         Modifier boxModifier = androidx.compose.foundation.layout.b.k(modifierCompanion, width, height);
         MeasurePolicy measurePolicy = BoxKt.boxMeasurePolicy(Alignments.topStart, false);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, boxModifier);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         // The setter keys are held in locals because the inner column node below sets the same
         // properties.
         SetterKey setMeasurePolicy = ComposeUiNodeCompanion.setMeasurePolicy;
         Updater.set(composer, measurePolicy, setMeasurePolicy);
         SetterKey setCompositionLocals = ComposeUiNodeCompanion.setCompositionLocals;
         Updater.set(composer, localMap, setCompositionLocals);
         Integer hash = hashCode;
         SetterKey setCompositeKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash;
         Updater.set(composer, hash, setCompositeKeyHash);
         NodeAction onReconcile = ComposeUiNodeCompanion.onReconcile;
         Updater.reconcile(composer, onReconcile);
         SetterKey setModifier = ComposeUiNodeCompanion.setModifier;
         Updater.set(composer, materialized, setModifier);
         FillElement fillMaxSize = androidx.compose.foundation.layout.b.c;
         CornerShape shape = PhotoPickerComponents.itemPadding;
         // The fill modifier is clipped with the shared shape before the background colour is
         // applied, so the fill follows the rounded corners.
         Modifier background = ColorModifiers.background(PathRenderer.clip(fillMaxSize, shape), ComposeResources.color(4294639103L), AnimationFactory.rectangleShape);
         long borderColor = ComposeResources.colorFromInt(343177856);
         ShadowParams borderBrush = new ShadowParams(borderColor);
         // Built in this order: the clipped background, then a border of width 1 on the same
         // shape, then the click handler, then padding of 10, 12, 10 and 7 as the last step.
         Modifier cardModifier = PaddingModifiers.padding(ComposableRenderer.clickModifier(background.then(new BorderModifier(1.0F, borderBrush, shape)), onClick, composer, 15), 10.0F, 12.0F, 10.0F, 7.0F);
         // The column's children are spaced 4 apart and centred horizontally.
         ColumnMeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(new Spacing(4.0F, true, new SpacingAlignment(25)), Alignments.centerHorizontally, composer, 54);
         int columnHashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap columnLocalMap = composer.currentCompositionLocalMap();
         Modifier columnMaterialized = AnimationFactory.materializeModifier(composer, cardModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, columnPolicy, setMeasurePolicy);
         Updater.set(composer, columnLocalMap, setCompositionLocals);
         // Sets the key hash and reconciles in one helper call; the outer node performs the same
         // two steps separately.
         ComposeNodeHelper.setHashAndReconcile(columnHashCode, composer, setCompositeKeyHash, composer, onReconcile);
         Updater.set(composer, columnMaterialized, setModifier);
         // dirty >> 3 & 0xe moves the iconRes slot (bits 4-6) onto painterResource's first slot.
         Painter icon = ComposeResources.painterResource(iconRes, dirty >> 3 & 0xe, composer);
         Modifier iconModifier = androidx.compose.foundation.layout.b.j(modifierCompanion, 40.0F);
         long tint = ColorUtils.unspecified;
         // The title doubles as the icon's content description, and dirty << 3 & 0x70 forwards the
         // title slot into the image's second slot.
         ImageComposables.image(icon, title, iconModifier, tint, composer, 0xd88 | dirty << 3 & 0x70);
         FontWeights semiBold = FontWeights.semiBold;
         long maxTextSize = SkinBase.sp(12);
         long minTextSize = SkinBase.sp(7);
         long textColor = ComposeResources.color(2570336832L);
         long letterSpacing = SkinBase.textUnit(8589934592L, 0.07F);
         // The label receives 12 sp as its maximum size and 7 sp as its minimum, and its first
         // slot is forwarded from the title slot.
         TextComposables.autoSizeText(title, maxTextSize, textColor, androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0F), minTextSize, robotoSemiBoldFont, semiBold, letterSpacing, 0, null, composer,
               dirty & 0xe | 0xdb6db0, 768);
         // Closes the column; anything emitted after this belongs to the outer box and draws over
         // the card.
         composer.end(true);
         // Each branch opens a replace group with its own key, so switching isNew swaps the whole
         // group instead of matching the badge against an empty group.
         if (isNew) {
            composer.startReplaceGroup(-373710719);
            Painter badge = ComposeResources.painterResource(R.drawable.ic_new_popular_tool, 0, composer);
            Alignment topEnd = Alignments.topEnd;
            ImageComposables.image(badge, null, BoxScopeInstance.INSTANCE.align(modifierCompanion, topEnd), tint, composer, 3128);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-373457015);
            composer.end(false);
         }

         // Closes the outer box node.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ToolCardRestart(title, iconRes, isNew, onClick, changed);
      }

   }

   /**
    * Shows a Popular Tools title, the configured tools as one or more rows of cards, and a Gallery
    * title. Nothing is emitted when the config is disabled.
    */
   public static final void PopularToolsSection(final PopularToolsConfig config, final Set newToolIds, final Function1 onToolClick, final Modifier modifier, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(1124309286);
      int dirty = (composer.changed(config) ? 4 : 2) | changed;
      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInstance(newToolIds) ? 32 : 16;
      }

      // The modifier parameter is always treated as defaulted.
      int fullDirty = ((changed & 0x180) == 0 ? dirty | (composer.changedInstance(onToolClick) ? 256 : 128) : dirty) | 0xc00;
      // Index into the catalog; it is reset to 0 after each id, so every search starts from the
      // first entry.
      int entryIndex = 0;
      Modifier usedModifier;
      if (composer.shouldExecute((fullDirty & 0x493) != 1170, fullDirty & 1)) {
         // When the config is disabled, the group is ended early and the function returns before
         // creating any node; a restart block is still registered when a scope is returned.
         if (!config.isEnabled()) {
            ScopeUpdateScope skipScope = composer.endRestartGroup();
            if (skipScope != null) {
               skipScope.updateBlock = new PopularToolsSkipRestart(config, newToolIds, onToolClick, changed);
               return;
            }

            return;
         }

         composer.startReplaceGroup(-1870526345);
         float screenWidth = ((Canvas2) composer.consume(CompositionLocals.localDensity)).toDp((int) (((WindowInfo) composer.consume(CompositionLocals.localWindowInfo)).containerSize() >> 32));
         composer.end(false);
         int textAlignment;
         // Windows of 600 dp or wider use alignment value 3 for both titles; narrower windows use
         // 5.
         if (DpValue.compare(screenWidth, 600.0F) >= 0) {
            textAlignment = 3;
         } else {
            textAlignment = 5;
         }

         // Below 412 dp, the 9 dp spacing drops by 1 dp for every 8 dp of shortfall and is floored
         // at 0. A 360 dp window gives 9 - 52/8 = 2.5; a 320 dp window gives -2.5, which is
         // clamped to 0.
         int narrowCompare = DpValue.compare(screenWidth, 412.0F);
         float spacing = 9.0F;
         if (narrowCompare < 0) {
            DpValue reduced = new DpValue(9.0F - (412.0F - screenWidth) / 8.0F);
            DpValue zero = new DpValue(0.0F);
            spacing = (reduced.compareTo(zero) < 0 ? zero : reduced).value;
         }

         // Four cards take 340 dp, and neighbouring cards are twice the spacing apart.
         float cardsWidth = PhotoPickerComponents.cardWidth * 4.0F;
         float gap = spacing * 2.0F;
         // Centers four cards and three gaps, never padding less than the spacing.
         DpValue sidePadding = new DpValue((screenWidth - (3.0F * gap + cardsWidth)) / 2.0F);
         // Worked values: at 600 dp the side padding is (600 - (54 + 340)) / 2 = 103; at 412 dp
         // the result, 9, equals the minimum; at 360 dp the result, 2.5, again equals the spacing;
         // at 320 dp the result, -10, is raised to 0.
         DpValue minPadding = new DpValue(spacing);
         if (sidePadding.compareTo(minPadding) < 0) {
            sidePadding = minPadding;
         }

         // The resolved list is remembered and rebuilt only when toolIds() compares unequal to its
         // previous value.
         boolean idsChanged = composer.changed(config.toolIds());
         Object remembered = composer.rememberedValue();
         EmptyValue empty = ComposerEmpty.EMPTY;
         if (idsChanged || remembered == empty) {
            Iterable ids = (Iterable) config.toolIds();
            ArrayList matched = new ArrayList<>();
            remembered = matched;
            // For each id, the catalog is scanned for the first entry whose key matches ignoring
            // case. Ids without a match are dropped, duplicate ids give duplicate cards, and the
            // result keeps the order of the ids.
            for (String id : (Iterable<String>) ids) {
               // The catalog array is fetched again for every id.
               ToolEntry[] entries = (ToolEntry[]) ToolCatalog.all.getValue();
               int length = entries.length;
               ToolEntry match;
               while (true) {
                  if (entryIndex >= length) {
                     match = null;
                     break;
                  }

                  match = entries[entryIndex];
                  if (match.info.key.equalsIgnoreCase(id)) {
                     break;
                  }

                  entryIndex++;
               }

               if (match != null) {
                  matched.add(match);
               }

               entryIndex = 0;
            }

            composer.updateRememberedValue(remembered);
         }

         List tools = (List) remembered;
         ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
         Modifier columnModifier = PaddingModifiers.paddingWithDefaults(androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0F), 0.0F, 16.0F, 0.0F, 14.0F, 5);
         ColumnMeasurePolicy measurePolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.top, Alignments.start, composer, 0);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap localMap = composer.currentCompositionLocalMap();
         Modifier materialized = AnimationFactory.materializeModifier(composer, columnModifier);
         ComposeUiNode.Companion.getClass();
         LayoutNodeFactory factory = ComposeUiNodeCompanion.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
         Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocals);
         Updater.set(composer, hashCode, ComposeUiNodeCompanion.setCompositeKeyHash);
         Updater.reconcile(composer, ComposeUiNodeCompanion.onReconcile);
         Updater.set(composer, materialized, ComposeUiNodeCompanion.setModifier);
         String title = StringKeys.stringResource(R.string.Popular_Tools, composer);
         FontWeights titleWeight = FontWeights.bold;
         long titleSize = SkinBase.sp(20);
         long titleColor = ComposeResources.color(4280823606L);
         Modifier titleModifier = PaddingModifiers.paddingWithDefaults(androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0F), 20.0F, 0.0F, 20.0F, 16.0F, 2);
         TextAlignValue titleAlign = new TextAlignValue(textAlignment);
         AppFontFamily boldFont = PhotoPickerComponents.robotoBoldFont;
         Texts.text(title, titleModifier, titleColor, null, titleSize, titleWeight, boldFont, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, null, composer, 14180784, 0,
               260904);
         composer.startReplaceGroup(2046563399);
         tools.getClass();
         int rowIndex = 0;
         // Compact mode shows at most eight tools in rows of four; otherwise one scrolling row.
         for (Object row : config.isCompact()
               ? CollectionsKt.chunked((Iterable) CollectionsKt.take((Iterable) tools,
               config.isCompact() ? 8 : Integer.MAX_VALUE), 4) : CollectionsKt.listOf(tools)) {
            int nextRowIndex = rowIndex + 1;
            // Guards the row counter against int overflow before it is used as an index.
            if (rowIndex < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            List rowTools = (List) row;
            // Rows after the first are preceded by a 16 spacer. The first row opens an empty group
            // with a different key, so the two cases keep distinct group structures.
            if (rowIndex > 0) {
               composer.startReplaceGroup(557772661);
               LayoutWidgets.spacer(composer, androidx.compose.foundation.layout.b.f(modifierCompanion, 16.0F));
            } else {
               composer.startReplaceGroup(111112139);
            }

            composer.end(false);
            // Only a non-compact row with more than four cards is scrollable; a compact row holds
            // at most four.
            boolean scrollable = !config.isCompact() && rowTools.size() > 4;
            // Each row is padded by the computed side padding and spaces its cards gap apart,
            // which centres four cards on wide windows.
            Insets rowPadding = PaddingModifiers.horizontalPaddingValues(sidePadding.value, 2);
            Spacing rowSpacing = new Spacing(gap, true, new SpacingAlignment(25));
            // The row lambda is rebuilt when the row list or the newToolIds instance differs, or
            // when the onToolClick slot reads exactly changed.
            boolean rowInvalid = composer.changedInstance(rowTools) | composer.changedInstance(newToolIds) | (fullDirty & 0x380) == 256;
            Object rowContent = composer.rememberedValue();
            if (rowInvalid || rowContent == empty) {
               rowContent = new ToolRowContent(rowTools, newToolIds, onToolClick, 15);
               composer.updateRememberedValue(rowContent);
            }

            LazyRows.lazyRow(null, null, rowPadding, rowSpacing, null, null, scrollable, null, (Function1) rowContent, composer, 0, 363);
            rowIndex = nextRowIndex;
         }

         composer.end(false);
         String galleryTitle = StringKeys.stringResource(R.string.Gallery, composer);
         FontWeights galleryWeight = FontWeights.bold;
         long gallerySize = SkinBase.sp(20);
         long galleryColor = ComposeResources.color(4280823606L);
         Texts.text(galleryTitle, PaddingModifiers.paddingWithDefaults(androidx.compose.foundation.layout.b.d(modifierCompanion, 1.0F), 20.0F, 32.0F, 20.0F, 0.0F, 8), galleryColor, null,
               gallerySize, galleryWeight, boldFont, 0L, null, new TextAlignValue(textAlignment), 0L, 0, false, 0, 0, null, null, composer, 14180736, 0, 260904);
         composer.end(true);
         // The restart block receives the modifier companion when the body ran, and the caller's
         // modifier when the body was skipped.
         usedModifier = modifierCompanion;
      } else {
         composer.skipToGroupEnd();
         usedModifier = modifier;
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PopularToolsRestart(config, newToolIds, onToolClick, usedModifier, changed, 1);
      }

   }

   /**
    * Shows a square thumbnail of a media item. The image is loaded through the shared image loader
    * with a remembered request, clipped to rounded corners and made clickable.
    */
   public static final void ImageThumbnail(final FileErrors item, final float size, final PhotoImageLoader imageLoader, final Function0 onClick, Composer parentComposer, final int changed) {
      ComposerImpl composer = parentComposer.startRestartGroup(-298352010);
      int dirty = changed | (composer.changed(item) ? 4 : 2) | (composer.changedFloat(size) ? 32 : 16) | (composer.changedInstance(imageLoader) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
      if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
         Canvas2 density = (Canvas2) composer.consume(CompositionLocals.localDensity);
         // 16 is converted through the density to get the corner radius.
         float cornerRadius = density.toDpFloat(16.0F);
         // Pixel size of the square; the request is rebuilt whenever this size, the item id or its
         // modification time changes.
         int sizePx = density.roundToPx(size);
         Context context = (Context) composer.consume(AndroidLocals.localContext);
         long id = item.id;
         long dateModified = item.dateModified;
         boolean requestInvalid = composer.changedLong(id) | composer.changedLong(dateModified) | composer.changedInt(sizePx);
         Object remembered = composer.rememberedValue();
         if (requestInvalid || remembered == ComposerEmpty.EMPTY) {
            ConfigBuilder builder = new ConfigBuilder(context);
            builder.data = item.uri;
            // sizePx is checked by requirePositive before each FixedPixelSize is made, so width
            // and height both equal the rounded size.
            SizeChecks.requirePositive(sizePx);
            FixedPixelSize width = new FixedPixelSize(sizePx);
            SizeChecks.requirePositive(sizePx);
            FixedPixelSize height = new FixedPixelSize(sizePx);
            ViewSize viewSize = new ViewSize(width, height);
            builder.sizeResolver = new FixedSizeResolver(viewSize);
            builder.precision = ScalePrecision.INEXACT;
            // Both cache keys combine id and modification time: id 42 with dateModified 900 gives
            // 42_900. A modified file therefore gets new cache entries, while the same file shown
            // at another pixel size shares the key.
            builder.memoryCacheKey = id + "_" + dateModified;
            builder.diskCacheKey = id + "_" + dateModified;
            remembered = builder.build();
            composer.updateRememberedValue(remembered);
         }

         ImageLoadRequest request = (ImageLoadRequest) remembered;
         Painter placeholder = ComposeResources.painterResource(R.drawable.no_photo_512, 0, composer);
         Painter errorPainter = ComposeResources.painterResource(R.drawable.ic_errorphoto, 0, composer);
         Modifier thumbnailModifier = androidx.compose.foundation.b.c(PathRenderer.clip(androidx.compose.foundation.layout.b.j(ModifierCompanion.INSTANCE, size),
               CornerRadius.shape(cornerRadius)), false, onClick, 15);
         // The equality delegate comes from a composition local; together with the request and the
         // loader it forms the state handed to the image call.
         EqualityDelegate equalityDelegate = (EqualityDelegate) composer.consume(ImageLocals.localEqualityDelegate);
         CacheEntryKey imageState = new CacheEntryKey(request, equalityDelegate, imageLoader);
         int filterQuality = StateUtils.defaultFilterQuality;
         // The placeholder and then the error painter, passed twice, are wrapped together; the
         // image is centred and cropped to fill the clipped square.
         coil3.compose.a.a(imageState, null, thumbnailModifier,
               placeholder == null && errorPainter == null && errorPainter == null ? AsyncImagePainter.x : new PainterSet(placeholder, errorPainter, errorPainter, 8),
               null, Alignments.center, ContentScales.crop, null, composer, 1572912, 0);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new ThumbnailRestart(item, size, imageLoader, onClick, changed);
      }

   }

   static {
      // The two fonts and the card shape are created once, when the class is initialised, and are
      // shared by every call.
      robotoBoldFont = SkinBase.fontFamilyOf(EffectFactory.font(R.font.roboto_bold_w700, FontWeights.bold));
      robotoSemiBoldFont = SkinBase.fontFamilyOf(EffectFactory.font(R.font.roboto_semi_bold_w600, FontWeights.semiBold));
      itemPadding = CornerRadius.shape(16.0F);
   }
}
