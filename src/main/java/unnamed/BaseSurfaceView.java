/*
 * Swaps the zoom renderer's main grid (zoomRenderer.sizeState) for effect renderers built from
 * originalCopy, such as eyes, background, makeup, retouch, adjustment and AI beauty. Public entry
 * points clear pending mainHandler callbacks, wrap a Function0 in a SurfaceTask through
 * queueGridEvent, hand it to queueEvent, and then request a render. initWithRetry builds the new
 * grid, releases the old one and installs the new one. On failure it reposts itself on
 * mainHandler, so each removeCallbacksAndMessages(null) also cancels a pending retry. The volatile
 * blueTexture and eyesTexture are filled by preloadTextures; queueEyesGrid loads them itself while
 * they are still null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.telvivo.m2.R;
import com.telvivo.m2.opengl.view.MainSurfaceView;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public abstract class BaseSurfaceView extends ZoomGLSurfaceView {
  public final ResourceGraph  resourceGraph;
  /**
   * Written by preloadTextures and read by queueEyesGrid on another thread, so they are volatile;
   * null until the preload succeeds.
   */
  public volatile Bitmap eyesTexture;
  public volatile Bitmap blueTexture;

  public final void startWorkerThread() {
    new Thread(new GlSurfaceRunnable(this, 0)).start();
  }

  public final ContourCost eventQueue;
  public final Handler     mainHandler;
  public Bitmap originalCopy;

  private final void setMainGrid(BaseRenderer2 main) {
    BitmapTextureRenderer renderer = this.zoomRenderer;
    Objects.requireNonNull(renderer);
    Objects.requireNonNull(main);
    renderer.sizeState = main;
  }

  /**
   * Uses the preloaded textures when present and otherwise decodes them synchronously;
   * inScaled=false keeps the decoded blue texture at its resource pixel size instead of scaling it
   * to screen density.
   */
  public final void queueEyesGrid(EyeResult eyeResult, EyesAnchor eyesAnchor, float f, Bitmap originalCopy, FaceMeshContext faceMeshContext) {
    Objects.requireNonNull(eyeResult);
    Objects.requireNonNull(eyesAnchor);
    Objects.requireNonNull(originalCopy);
    Bitmap blueTexture = this.blueTexture;
    if (blueTexture == null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      Bitmap bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.blue_texture, options);
      Objects.requireNonNull(bitmap);
      blueTexture = bitmap;
    }
    Bitmap eyesTexture = this.eyesTexture;
    Bitmap eyesPositive = eyesTexture != null ? eyesTexture : this.getAssetHelper().loadBitmap(AssetPack.ASSET_PACK_FACE, "eyes/eyes_positive.png");

    startWorkerThread();
    // Clearing mainHandler drops pending initWithRetry reposts, so an older grid build cannot
    // retry and overwrite the eyes grid queued below.
    this.mainHandler.removeCallbacksAndMessages(null);

    queueGridEvent(this, "EyesGrid", new EyesGridTask((MainSurfaceView) this, originalCopy, blueTexture, eyesPositive, eyeResult, eyesAnchor, f, faceMeshContext));

    this.requestRender();
  }

  /**
   * Only swaps the GL texture of the existing main grid. The old texture is deleted before the new
   * one is created, so the grid keeps a single texture id; zoomRenderer and its sizeState must
   * already exist.
   */
  public final void setMainTexture(Bitmap bitmap) {
    Objects.requireNonNull(bitmap);
    BitmapTextureRenderer renderer = this.zoomRenderer;
    Objects.requireNonNull(renderer);
    BaseRenderer2 main = renderer.sizeState;
    Objects.requireNonNull(main);
    ImageGlUtils.deleteTexture(main.textureId);
    main.textureId = ImageGlUtils.createTextureFromBitmapCopy(bitmap);
  }

  private final AssetLoader getAssetHelper() {
    Context context = this.getContext();
    Objects.requireNonNull(context);
    ComponentHolder application = ComponentLocator.from(context);
    return application.assetLoader();
  }

  public final Bitmap getOriginalCopy() {
    return this.originalCopy;
  }

  public final void setOriginalCopy(Bitmap bitmap) {
    Objects.requireNonNull(bitmap);
    this.originalCopy = bitmap;
  }

  public BaseSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Context context2 = this.getContext();
    Objects.requireNonNull(context2);
    ComponentHolder application = ComponentLocator.from(context2);
    this.resourceGraph = application.resourceGraph();
    this.eventQueue = new ContourCost();
    // Bound to the main looper, so delayed retries from initWithRetry run there regardless of
    // which thread failed.
    this.mainHandler = new Handler(Looper.getMainLooper());
    new Thread(new GlSurfaceRunnable(this, 1)).start();
    // Starts as a 1x1 bitmap so originalCopy is never null before setOriginalCopy is called.
    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    this.originalCopy = bitmap;
  }

  /**
   * With fresh=true, any current activeState is released and replaced by a new BitmapGrid.
   * Otherwise activeState must already exist, and only its texture is recreated from the bitmap.
   */
  public final void setTextureBitmap(Bitmap bitmap, boolean fresh) {
    Objects.requireNonNull(bitmap);
    BaseRenderer2 existing = this.zoomRenderer.activeState;
    if (fresh) {
      if (existing != null) {
        existing.release();
      }
      existing = new BitmapGrid(bitmap, this.zoomRenderer.textureInfo);
      this.zoomRenderer.activeState = existing;
    } else {
      Objects.requireNonNull(existing);
      ImageGlUtils.deleteTexture(existing.textureId);
      int tex = ImageGlUtils.createTextureFromBitmapCopy(bitmap);
      existing.textureId = tex;
    }
  }

  public final void setBackgroundGrid(Bitmap bitmap, float f) {
    Bitmap resized = bitmap;
    Objects.requireNonNull(resized);
    if (resized.getWidth() <= 1 || resized.getHeight() <= 1) {
      // fall back to a 1px white texture
      resized = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      resized.setPixel(0, 0, -1);
    }
    this.mainHandler.removeCallbacksAndMessages(null);

    Function0 task = new SwitchingFunction0(this, resized, f, 0);
    queueGridEvent(this, "BackgroundGrid", task);
  }

  public final void setBaseDrawFrame(RenderPipeline frame) {
    Objects.requireNonNull(frame);
    BitmapTextureRenderer renderer = this.zoomRenderer;
    Objects.requireNonNull(renderer);
    renderer.renderPipeline = frame;
  }

  /**
   * Every grid task goes through here: the operation is wrapped in a SurfaceTask labelled with
   * taskDescription and given to queueEvent.
   */
  public static void queueGridEvent(BaseSurfaceView base, String taskDescription, Function0 renderOperation) {
    DefaultValueProvider leftHandler = new DefaultValueProvider(6);
    base.queueEvent(new SurfaceTask(base, renderOperation, leftHandler, 0, taskDescription));
  }

  // Replaces the main grid; on failure retries up to three attempts in total with a growing delay.
  public static void initWithRetry(BaseSurfaceView base, String taskName, int attempt, Function0 initOperation, Function0 onSuccess) {
    // Worked delays: attempt 0 fails and is retried after 300 ms, attempt 1 after 600 ms, and a
    // failure on attempt 2 logs an error and leaves the previous grid in place.
    boolean retry = false;
    try {
      // The current main grid is released once the new one has been built.
      BaseRenderer2 previous = base.zoomRenderer.sizeState;
      BaseRenderer2 created = (BaseRenderer2) initOperation.invoke();
      // Because release comes after invoke, a throwing initOperation leaves the old grid installed
      // and usable.
      previous.release();
      base.setMainGrid(created);
      base.requestRender();
      onSuccess.invoke();
    }
    catch (RuntimeException exception) {
      int attemptNumber = attempt + 1;
      if (attempt < 2) {
        retry = true;
      }
      if (!retry) {
        Logger4 logger = LogRegistry.logger;
        logger.tag("BaseSurfaceView");
        logger.error(exception, taskName + " init failed after 3 attempts \u2014 canvas will remain in last state");
        return;
      }
      long delayMillis = (long)300 * attemptNumber;
      Logger4 logger2 = LogRegistry.logger;
      logger2.tag("BaseSurfaceView");
      logger2.warn(exception, taskName + " init failed (attempt " + attemptNumber + "/" + 3 + ") \u2014 retrying in " + delayMillis + "ms");

      base.mainHandler.postDelayed(new SurfaceTask(base, taskName, attempt, initOperation, onSuccess), delayMillis);
    }
  }

  /**
   * Cancels pending retries, queues a rebuild of the default main grid, and restores the view's
   * own touch listener.
   */
  public final void resetMainGrid() {
    this.mainHandler.removeCallbacksAndMessages(null);
    startWorkerThread();

    String taskDescription = "MainGrid";
    queueGridEvent(this, taskDescription, new DispatchTask2((MainSurfaceView) this, 17));
    setOnTouchListener(this.touchListener);
    this.requestRender();
  }

  public static void preloadTextures(BaseSurfaceView base) {
    try {
      Context context = base.getContext();
      Objects.requireNonNull(context);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_texture, options);
      Objects.requireNonNull(bitmap);
      base.blueTexture = bitmap;

      base.eyesTexture = base.getAssetHelper().loadBitmap(AssetPack.ASSET_PACK_FACE, "eyes/eyes_positive.png");
    } catch (Exception e) {
      Logger4 logger = LogRegistry.logger;
      logger.tag("BaseSurfaceView");
      logger.error(e, "Failed to preload eyes/blue textures");
    }
  }

  /**
   * If grid.target already holds a GridFactory, only its masked renderer and drawer are released
   * and rebuilt with the new eyesTexture. Otherwise a new factory is built from originalCopy and
   * the face mesh, and the current main grid is released. Makeup opacity is a percentage, for
   * example 75 becomes 0.75f.
   */
  public static void updateGridState(MultiListenerAdapter grid, MainSurfaceView base, Bitmap originalCopy, FaceMeshContext faceMeshContext, Bitmap blueTexture, Bitmap eyesTexture, MakeupRenderTool makeupRenderTool) {
    GridFactory factory = (GridFactory) grid.target;
    if (factory != null) {
      Objects.requireNonNull(eyesTexture);
      factory.maskedRenderer.release();
      factory.maskedRenderer = new MaskedBitmapRenderer(factory.source.rendererInput, factory.width, factory.height, factory.mesh, eyesTexture);
      factory.maskedDrawer.release();
      factory.maskedDrawer = new MaskedTextureDrawer(factory.assets, factory.source.drawerInput, factory.width, factory.height, factory.mesh, eyesTexture);
    } else {
      // The factory is created before the old main grid is released, so an exception here leaves
      // the current grid intact.
      factory = new GridFactory(((BaseSurfaceView) base).getAssetHelper(), base.getWidth(), base.getHeight(), originalCopy, faceMeshContext, base.resourceGraph.makeupResources(), blueTexture, eyesTexture, base.eventQueue);
      base.zoomRenderer.sizeState.release();
      grid.target = factory;
    }

    if (makeupRenderTool != null) {
      factory.applyMakeup(makeupRenderTool.type, makeupRenderTool.configs, ((float) makeupRenderTool.opacity) / 100.0f);
    }

    ((BaseSurfaceView) base).setMainGrid(factory);
  }

  /**
   * The current main grid is released before the RetouchRenderer is constructed, then replaced by
   * it; the renderer is sized to the view.
   */
  public static void applyRetouchGrid(MainSurfaceView base, HashMap primaryMap, HashMap secondaryMap, EffectType effectType, float intensity, EyesOptions options, int brushSize, Function0 onComplete) {
    base.zoomRenderer.sizeState.release();

    RetouchRenderer r = new RetouchRenderer(base.getWidth(), base.getHeight(),
            base.originalCopy, primaryMap, secondaryMap, effectType, base.resourceGraph,
            intensity, options, brushSize, onComplete);
    ((BaseSurfaceView) base).setMainGrid(r);
  }

  public static AiBeautyFilter createAiBeauty(MainSurfaceView base, Bitmap bitmap, Set set, EffectSettings effectStyles) {
    return new AiBeautyFilter(base.getWidth(), base.getHeight(), bitmap, set, effectStyles, base.resourceGraph.beautyResources(), base.eventQueue, ((BaseSurfaceView) base).getAssetHelper());
  }

  /**
   * Builds an AdjustRenderer sized to the view from originalCopy and applies the requested
   * adjustment and opacity before returning it uninstalled.
   */
  public static AdjustRenderer createGridRenderer(MainSurfaceView base, AdjustmentType adjustType, TouchParams adjustParams, float opacity) {
    AdjustRenderer gridRenderer = new AdjustRenderer(base.getWidth(), base.getHeight(), base.originalCopy, base.resourceGraph.adjustResources(), ((BaseSurfaceView) base).getAssetHelper());
    Context context = base.getContext();
    Objects.requireNonNull(context);
    gridRenderer.setAdjustment(context, adjustType, adjustParams, opacity);
    return gridRenderer;
  }
}
