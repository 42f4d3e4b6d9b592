/*
 * Renderer node that holds render settings, a viewport string source, a frame timer, an
 * interpolator and a source loader on top of BaseRenderer. The constructor null-checks its
 * required arguments and rejects a zero draw priority. copyWithOptions builds a new renderer that
 * reuses these five collaborators with a new context, viewport, annotations, priority, name and
 * pool.
 */
package unnamed;

public final class GlSurfaceRenderer extends BaseRenderer implements Renderable {

  public final RenderSettings renderSettings;

  public final FrameInterpolator interpolator;

  public final SourceLoader sourceLoader;

  public final FrameTimer frameTimer;

  public final StringResolver viewportSource;

  public GlSurfaceRenderer(RenderContext renderContext, RendererSource viewport, Annotations2 annotations,
                           Name name, int drawPriority, RenderSettings renderSettings,
                           StringResolver viewportSource, FrameTimer frameTimer,
                           FrameInterpolator interpolator, SourceLoader sourceLoader,
                           Constants2 pool) {
    // A null pool falls back to Constants2.DEFAULT before it reaches the superclass.
    super(renderContext, viewport, annotations, name, drawPriority, pool == null ? Constants2.DEFAULT
        : pool);
    renderContext.getClass();
    annotations.getClass();
    name.getClass();
    // throw null raises NullPointerException, so a draw priority of 0 is rejected.
    if (drawPriority == 0) {
      throw null;
    }
    renderSettings.getClass();
    viewportSource.getClass();
    frameTimer.getClass();
    interpolator.getClass();
    this.renderSettings = renderSettings;
    this.viewportSource = viewportSource;
    this.frameTimer = frameTimer;
    this.interpolator = interpolator;
    // The source loader is the one collaborator without a null check, so it may be null.
    this.sourceLoader = sourceLoader;
  }

  @Override public RendererNode copyWithOptions(int drawPriority, Annotations2 annotations,
                                                RenderContext renderContext, SourceDescriptor viewport, Name defaultName,
                                                Constants2 pool) {
    renderContext.getClass();
    if (drawPriority == 0) {
      throw null;
    }
    annotations.getClass();
    // Throws ClassCastException if the descriptor is not a RendererSource.
    RendererSource thisViewport = (RendererSource) viewport;
    Name name;
    // Without an explicit name the copy keeps this renderer's name, which must then be non-null.
    if (defaultName == null) {
      name = getName();
      name.getClass();
    } else {
      name = defaultName;
    }
    final FrameInterpolator interpolator = this.interpolator;
    final SourceLoader sourceLoader = this.sourceLoader;
    GlSurfaceRenderer borrowedRenderer =
        new GlSurfaceRenderer(renderContext, thisViewport, annotations, name,
        drawPriority, this.renderSettings, this.viewportSource,
        this.frameTimer, interpolator, sourceLoader, pool);
    borrowedRenderer.annotations = this.annotations;
    return borrowedRenderer;
  }

  @Override public MessageLite3
  getRenderSettings() {
    return renderSettings;
  }

  @Override public StringResolver getViewportSource() {
    return viewportSource;
  }

  @Override public FrameTimer getFrameTimer() {
    return frameTimer;
  }

  @Override public SourceLoader getSourceLoader() {
    return sourceLoader;
  }

}
