/*
 * Renders face beautification effects with OpenGL ES 2. Each effect filter draws into its own
 * offscreen frame, and one compose shader blends those frames over the original image, weighted by
 * per-effect intensities. An optional facelift warp runs next, and the result is drawn to the
 * default framebuffer. The constructor only fills fields with placeholders: initialize must run
 * with a current GL context before render, to build the program, textures, targets and filters,
 * and release frees them. A RenderQueue left in renderQueue is consumed by the next render, which
 * redraws only the effects it lists. The other effect frames keep their earlier contents, so
 * changing intensities alone only recomposites.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class BeautifyRenderer implements FrameProcessor {

	/**
	 * Asset pack from which initialize loads the two face mask bitmaps.
	 */
	public static final AssetPack FACE_ASSET_PACK = AssetPack.ASSET_PACK_FACE;

	public final AssetLoader assetLoader;
	public final int width;
	public final int height;
	public final Bitmap inputBitmap;
	public final BeautifyMasks masks;
	/**
	 * Only handed on to the filter constructors in initialize; this class does not read it itself.
	 */
	public final BufferHandle renderContext;
	/**
	 * Used in initialize to build the face mask manager and to compute the shared face bounds.
	 */
	public final BufferFactory modelProvider;
	public final ShaderSpec shaderSpec;
	public final Size inputSize;
	/**
	 * Holds one opacity per kind for the compose pass; every kind from IntensityKind.ALL starts at
	 * 0, and getIntensity reads 0 for any kind missing from the map.
	 */
	public final Map<IntensityKind, Float> intensities;

	/** When set, the original texture is drawn unchanged. */
	public boolean useFallbackPipeline;

	/**
	 * These helpers and filters stay null until initialize and are set back to null by release;
	 * render and computeColor skip any that are null.
	 */
	public FaceMaskManager faceMaskManager;
	public ColorMapper colorMapper;
	public FeatureMaskManager featureMaskManager;

	public TextureQuadRenderer quadRenderer;
	public SkinRetouchFilter softSkinFilter;
	public HairMaskRenderer shinyHairFilter;
	public EyesMaskShader brightnessFilter;
	public SimpleFilter eyebrowsFilter;
	public BagsRenderer bagsFilter;
	public SkinToneFilter juicinessFilter;
	public SimpleFilter whitenFilter;
	public FaceliftFilter faceliftFilter;

	public RenderQueue renderQueue;

	/**
	 * Loaded from the face asset pack in initialize; render passes a blank 1x1 bitmap in its place
	 * while it is null.
	 */
	public Bitmap faceMaskBitmap;
	public Bitmap averageSkinFaceMaskBitmap;
	/**
	 * Written only by computeColor, including its fallback colour, and not reset by release.
	 */
	public Color cachedColor;

	/**
	 * The constructor gives each of these an id of -1 until initialize loads the real texture;
	 * hairMaskTexture keeps that placeholder when masks has no hair mask.
	 */
	public GlTexture originalTexture;
	public GlTexture hairMaskTexture;
	public GlTexture eyesMaskTexture;
	public GlTexture lipsMaskTexture;
	public GlTexture teethMaskTexture;
	public GlTexture skinMaskTexture;

	/**
	 * Output of the compose pass and the input of the facelift step.
	 */
	public RenderTarget composedFrame;
	/**
	 * Mask targets that the eyebrows, bags and juiciness commands redraw from their own bitmaps;
	 * the compose pass also samples them directly.
	 */
	public TextureFramebuffer eyebrowsMaskTarget;
	public TextureFramebuffer bagsMaskTarget;
	public TextureFramebuffer juicinessMaskTarget;
	/**
	 * One frame per effect; each is written only when a command of that type is rendered and is
	 * read by every compose pass after that.
	 */
	public RenderTarget softSkinFrame;
	public RenderTarget shinyHairFrame;
	public RenderTarget brightnessFrame;
	public RenderTarget eyebrowsFrame;
	public RenderTarget bagsFrame;
	public RenderTarget juicinessFrame;
	public RenderTarget whitenFrame;
	/**
	 * Written by the facelift step and drawn to the screen at the end of render.
	 */
	public RenderTarget finalFrame;
	/**
	 * Reference masks written by the facelift command and read by the warp after compositing.
	 */
	public TextureFramebuffer faceliftReferenceMask;
	public TextureFramebuffer faceliftReferenceMeshMask;

	/**
	 * Compose program linked in initialize and deleted in release.
	 */
	public int programId;

	/**
	 * Filled in initialize from the compose program; GL reports -1 for a name the linked program
	 * does not use, and uniform writes to -1 are ignored.
	 */
	public int positionAttribLocation;
	public int texCoordAttribLocation;
	public int scaleRatioLocation;
	public int originalTextureLocation;
	public int hairMaskTextureLocation;
	public int eyesMaskTextureLocation;
	public int softSkinTextureLocation;
	public int brightnessTextureLocation;
	public int eyebrowsMaskTextureLocation;
	public int eyebrowsTextureLocation;
	public int bagsMaskTextureLocation;
	public int bagsTextureLocation;
	public int lipsMaskTextureLocation;
	public int juicinessMaskTextureLocation;
	public int juicinessTextureLocation;
	public int teethMaskTextureLocation;
	public int whitenTextureLocation;
	public int shinyHairTextureLocation;
	public int skinMaskTextureLocation;
	public int softSkinOpacityLocation;
	public int brightnessOpacityLocation;
	public int eyebrowsOpacityLocation;
	public int bagsOpacityLocation;
	public int juicinessOpacityLocation;
	public int whitenOpacityLocation;
	public int shinyHairOpacityLocation;

	/**
	 * Created once for the full-screen quad; render rewinds each buffer before handing it to GL,
	 * because a client-side buffer is read from its current position.
	 */
	public final FloatBuffer positionBuffer;
	public final FloatBuffer texCoordBuffer;
	public final ShortBuffer indexBuffer;
	public final FloatBuffer scaleRatioBuffer;

	public BeautifyRenderer(
			AssetLoader assetLoader,
			int width,
			int height,
			Bitmap inputBitmap,
			BeautifyMasks masks,
			BufferHandle renderContext,
			BufferFactory modelProvider) {
		this.assetLoader = assetLoader;
		this.width = width;
		this.height = height;
		this.inputBitmap = inputBitmap;
		this.masks = masks;
		this.renderContext = renderContext;
		this.modelProvider = modelProvider;
		this.shaderSpec = (ShaderSpec) BeautifyShaderSources.lazyShaders.getValue();
		this.inputSize = BitmapUtils.getSize(inputBitmap);
		// every intensity starts at zero
		Iterable<IntensityKind> kinds = IntensityKind.ALL;
		// collectionSizeOrDefault falls back to 10 when ALL is not a Collection. For example, 8
		// kinds give a mapCapacity of 11 (8 / 0.75 + 1), which is then raised to the floor of 16.
		int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(kinds, 10));
		Map<IntensityKind, Float> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
		for (IntensityKind kind : kinds) {
			map.put(kind, 0.0F);
		}
		// toMutableMap copies the entries into a new insertion-ordered map, so the kinds keep the
		// order of ALL.
		this.intensities = MapsKt.toMutableMap(map);
		// Placeholders keep every GL field non-null before initialize replaces them, so release
		// can run through them all the same way.
		this.originalTexture = new GlTexture(-1);
		this.hairMaskTexture = new GlTexture(-1);
		this.eyesMaskTexture = new GlTexture(-1);
		this.lipsMaskTexture = new GlTexture(-1);
		this.teethMaskTexture = new GlTexture(-1);
		this.skinMaskTexture = new GlTexture(-1);
		this.composedFrame = new RenderTarget();
		this.eyebrowsMaskTarget = new TextureFramebuffer();
		this.bagsMaskTarget = new TextureFramebuffer();
		this.juicinessMaskTarget = new TextureFramebuffer();
		this.softSkinFrame = new RenderTarget();
		this.shinyHairFrame = new RenderTarget();
		this.brightnessFrame = new RenderTarget();
		this.eyebrowsFrame = new RenderTarget();
		this.bagsFrame = new RenderTarget();
		this.juicinessFrame = new RenderTarget();
		this.whitenFrame = new RenderTarget();
		this.finalFrame = new RenderTarget();
		this.faceliftReferenceMask = new TextureFramebuffer();
		this.faceliftReferenceMeshMask = new TextureFramebuffer();
		this.positionBuffer = QuadBuffers.createPositionBuffer();
		this.texCoordBuffer = QuadBuffers.createTexCoordBuffer();
		this.indexBuffer = QuadBuffers.createIndexBuffer();
		// Derived once from the output size and the bitmap size, and sent to uScaleRatio on every
		// compose pass.
		this.scaleRatioBuffer = QuadBuffers.createScaleRatioBuffer(this.width, this.height, this.inputSize);
	}

	/** Average skin colour of the face, computed once and cached. */
	public final Color computeColor() {
		// A cached colour is returned at once. Otherwise the average-skin face mask is drawn into
		// a temporary target and sampled together with the original image and the skin mask.
		Color cached = this.cachedColor;
		if (cached != null) {
			return cached;
		}
		int height = this.height;
		// The temporary target lives only for this call; the finally block releases it even if
		// drawing or sampling throws.
		TextureFramebuffer target = ImageGlUtils.createTextureFramebuffer(width, height, 9729);
		Color color;
		try {
			FaceMaskManager manager = this.faceMaskManager;
			if (manager != null) {
				// When the mask bitmap is missing, a blank 1x1 bitmap is drawn instead, so
				// drawMask always gets a bitmap.
				Bitmap averageMaskBitmap = this.averageSkinFaceMaskBitmap;
				manager.drawMask(target,
						averageMaskBitmap == null ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : averageMaskBitmap,
						manager.getVertexBuffer());
			}
			ColorMapper mapper = this.colorMapper;
			// A default Color is used when there is no mapper yet or it returns null. That
			// fallback is cached too, so a call made before initialize fixes the colour for later
			// calls.
			if (mapper == null || (color = mapper.sampleColor(originalTexture, skinMaskTexture, target.texture)) == null) {
				color = new Color();
			}
			this.cachedColor = color;
		} finally {
			ImageGlUtils.releaseTextureFramebuffer(target, false);
		}
		return color;
	}

	/**
	 * Returns 0 for a kind with no entry, so the matching effect is blended with opacity 0.
	 */
	public final float getIntensity(IntensityKind kind) {
		Float value = intensities.get(kind);
		if (value != null) {
			return value;
		}
		return 0.0F;
	}

	@Override
	public final void render() {
		// In fallback mode the queue is left untouched and the original texture is drawn as is;
		// with no quad renderer nothing is drawn.
		if (this.useFallbackPipeline) {
			TextureQuadRenderer renderer = this.quadRenderer;
			if (renderer != null) {
				// Framebuffer 0 is the default framebuffer, that is, the visible surface.
				renderer.draw(new Framebuffer(0), this.originalTexture, false);
				return;
			}
		} else {
			// The queue is consumed once. Each command redraws only its own effect frame, and the
			// compose pass below runs whether or not a queue was present.
			RenderQueue queue = this.renderQueue;
			if (queue != null) {
				try {
					// The command's runtime type picks the branch; any type not handled below ends
					// in MissingBranchException.
					for (RenderCommand command : (List<RenderCommand>) queue.commands) {
						if (command instanceof SkinRetouchParams) {
							SkinRetouchFilter filter = this.softSkinFilter;
							if (filter != null) {
								Framebuffer framebuffer = this.softSkinFrame.framebuffer;
								GlTexture base = this.originalTexture;
								GlTexture skinMask = this.skinMaskTexture;
								Color color = this.computeColor();
								Bitmap faceMask = this.faceMaskBitmap;
								// Same blank 1x1 fallback as computeColor when the face mask
								// bitmap is not loaded.
								if (faceMask == null) {
									faceMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
								}
								filter.render(framebuffer, base, skinMask, color, faceMask, (SkinRetouchParams) command);
							}
						} else if (command instanceof ShinyHair) {
							HairMaskRenderer filter = this.shinyHairFilter;
							if (filter != null) {
								filter.render(this.shinyHairFrame.framebuffer, this.originalTexture, this.hairMaskTexture,
										(ShinyHair) command);
							}
						} else if (command instanceof EyesMaskParams) {
							EyesMaskShader filter = this.brightnessFilter;
							if (filter != null) {
								filter.render(this.brightnessFrame.framebuffer, this.originalTexture, this.eyesMaskTexture,
										(EyesMaskParams) command);
							}
						} else if (command instanceof Eyebrows) {
							// The eyebrows mask target must be redrawn before the filter runs,
							// because the filter and the compose pass both read its texture.
							FaceMaskManager manager = this.faceMaskManager;
							if (manager != null) {
								manager.drawMask(this.eyebrowsMaskTarget, ((Eyebrows) command).maskBitmap, manager.getVertexBuffer());
							}
							BaseFilter filter = this.eyebrowsFilter;
							if (filter != null) {
								Framebuffer framebuffer = this.eyebrowsFrame.framebuffer;
								GlTexture base = this.originalTexture;
								GlTexture mask = this.eyebrowsMaskTarget.texture;
								Eyebrows eyebrows = (Eyebrows) command;
								// 36160 = GL_FRAMEBUFFER, 16640 = colour and depth buffer bits
								GLES20.glBindFramebuffer(36160, framebuffer.id);
								// Cleared to transparent so nothing from the previous eyebrows
								// result stays in the frame.
								GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
								GLES20.glClear(16640);
								// The overlay texture exists only for this draw and is deleted
								// right after it.
								GlTexture overlay = ImageGlUtils.toTexture(eyebrows.overlayBitmap);
								filter.draw(framebuffer, base, new DispatchingCallable(filter, mask, overlay, 3));
								ImageGlUtils.deleteTexture(overlay);
							}
						} else if (command instanceof BagsParams) {
							FaceMaskManager manager = this.faceMaskManager;
							if (manager != null) {
								manager.drawMask(this.bagsMaskTarget, ((BagsParams) command).maskBitmap, manager.getVertexBuffer());
							}
							BagsRenderer filter = this.bagsFilter;
							if (filter != null) {
								filter.render(this.bagsFrame.framebuffer, this.originalTexture, this.bagsMaskTarget.texture,
										(BagsParams) command);
							}
						} else if (command instanceof JuicinessParams) {
							FaceMaskManager manager = this.faceMaskManager;
							if (manager != null) {
								// The primary, secondary and tertiary mask bitmaps are all drawn
								// into the single juiciness mask target that the compose pass
								// samples on unit 10.
								TextureFramebuffer target = this.juicinessMaskTarget;
								GlTexture texture = target.texture;
								JuicinessParams params = (JuicinessParams) command;
								Bitmap[] bitmaps = {params.primaryMask, params.secondaryMask, params.tertiaryMask};
								manager.drawMasks(target, texture, manager.getVertexBuffer(), bitmaps);
							}
							SkinToneFilter filter = this.juicinessFilter;
							if (filter != null) {
								// The filter itself works on the static lips mask, with the same
								// cached skin colour as the soft-skin pass.
								filter.render(this.juicinessFrame.framebuffer, this.originalTexture, this.lipsMaskTexture,
										this.computeColor(), (JuicinessParams) command);
							}
						} else if (command instanceof TeethParams) {
							// Same clear, overlay and delete sequence as the eyebrows branch, but
							// it uses the static teeth mask texture.
							BaseFilter filter = this.whitenFilter;
							if (filter != null) {
								Framebuffer framebuffer = this.whitenFrame.framebuffer;
								GlTexture base = this.originalTexture;
								GlTexture mask = this.teethMaskTexture;
								TeethParams teeth = (TeethParams) command;
								GLES20.glBindFramebuffer(36160, framebuffer.id);
								GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
								GLES20.glClear(16640);
								GlTexture overlay = ImageGlUtils.toTexture(teeth.overlayBitmap);
								filter.draw(framebuffer, base, new DispatchingCallable(filter, mask, overlay, 5));
								ImageGlUtils.deleteTexture(overlay);
							}
						} else {
							if (!(command instanceof FaceliftParams)) {
								throw new MissingBranchException(0);
							}
							// This command only renders the two reference masks; the warp itself
							// happens after compositing and uses the FACELIFT intensity.
							FaceliftFilter facelift = this.faceliftFilter;
							if (facelift != null) {
								facelift.renderMasks(this.faceliftReferenceMask, this.faceliftReferenceMeshMask,
										(FaceliftParams) command);
							}
						}
					}
					// The callback runs only if every command finished. The finally block clears
					// the queue even when one throws, so a failed queue is not replayed.
					queue.callback.onComplete();
				} finally {
					this.renderQueue = null;
				}
			}

			// Compose pass: the original image and every effect frame are blended into
			// composedFrame in one full-screen draw.
			GLES20.glBindFramebuffer(36160, this.composedFrame.framebuffer.id);
			GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
			GLES20.glClear(16640);
			GLES20.glUseProgram(this.programId);
			GLES20.glEnableVertexAttribArray(this.positionAttribLocation);
			((Buffer) this.positionBuffer).position(0);
			GLES20.glVertexAttribPointer(this.positionAttribLocation, 2, 5126, false, 0, this.positionBuffer);
			// Each call pairs one texture unit with one sampler location, and units 0 to 15 are
			// each used once, so adding an input means adding a unit.
			ImageGlUtils.bindTextureObjectToUnit(0, this.originalTextureLocation, this.originalTexture);
			ImageGlUtils.bindTextureObjectToUnit(1, this.hairMaskTextureLocation, this.hairMaskTexture);
			ImageGlUtils.bindTextureObjectToUnit(2, this.softSkinTextureLocation, this.softSkinFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(3, this.eyesMaskTextureLocation, this.eyesMaskTexture);
			ImageGlUtils.bindTextureObjectToUnit(4, this.brightnessTextureLocation, this.brightnessFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(5, this.eyebrowsMaskTextureLocation, this.eyebrowsMaskTarget.texture);
			ImageGlUtils.bindTextureObjectToUnit(6, this.eyebrowsTextureLocation, this.eyebrowsFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(7, this.bagsMaskTextureLocation, this.bagsMaskTarget.texture);
			ImageGlUtils.bindTextureObjectToUnit(8, this.bagsTextureLocation, this.bagsFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(9, this.lipsMaskTextureLocation, this.lipsMaskTexture);
			ImageGlUtils.bindTextureObjectToUnit(10, this.juicinessMaskTextureLocation, this.juicinessMaskTarget.texture);
			ImageGlUtils.bindTextureObjectToUnit(11, this.juicinessTextureLocation, this.juicinessFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(12, this.teethMaskTextureLocation, this.teethMaskTexture);
			ImageGlUtils.bindTextureObjectToUnit(13, this.whitenTextureLocation, this.whitenFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(14, this.shinyHairTextureLocation, this.shinyHairFrame.texture);
			ImageGlUtils.bindTextureObjectToUnit(15, this.skinMaskTextureLocation, this.skinMaskTexture);
			// Opacities are read fresh on every pass, so an intensity change takes effect on the
			// next render with no new queue.
			GLES20.glUniform1f(this.softSkinOpacityLocation, this.getIntensity(IntensityKind.SOFT_SKIN));
			GLES20.glUniform1f(this.brightnessOpacityLocation, this.getIntensity(IntensityKind.BRIGHTNESS));
			GLES20.glUniform1f(this.eyebrowsOpacityLocation, this.getIntensity(IntensityKind.EYEBROWS));
			GLES20.glUniform1f(this.bagsOpacityLocation, this.getIntensity(IntensityKind.BAGS));
			GLES20.glUniform1f(this.juicinessOpacityLocation, this.getIntensity(IntensityKind.JUICINESS));
			GLES20.glUniform1f(this.whitenOpacityLocation, this.getIntensity(IntensityKind.WHITEN));
			GLES20.glUniform1f(this.shinyHairOpacityLocation, this.getIntensity(IntensityKind.SHINY_HAIR));
			GLES20.glEnableVertexAttribArray(this.texCoordAttribLocation);
			((Buffer) this.texCoordBuffer).position(0);
			GLES20.glVertexAttribPointer(this.texCoordAttribLocation, 2, 5126, false, 0, this.texCoordBuffer);
			FloatBuffer scaleRatio = this.scaleRatioBuffer;
			((Buffer) scaleRatio).position(0);
			GLES20.glUniform2fv(this.scaleRatioLocation, 1, scaleRatio);
			// Draws the quad from the six indices held in indexBuffer.
			GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
			// Attributes and the program are unbound afterwards, so later passes by the filters or
			// the quad renderer do not inherit them.
			GLES20.glDisableVertexAttribArray(this.positionAttribLocation);
			GLES20.glDisableVertexAttribArray(this.texCoordAttribLocation);
			GLES20.glUseProgram(0);
			// Without a facelift filter finalFrame is not written here, and the last step shows
			// whatever it already holds.
			FaceliftFilter facelift = this.faceliftFilter;
			if (facelift != null) {
				Framebuffer output = this.finalFrame.framebuffer;
				GlTexture base = this.composedFrame.texture;
				GlTexture referenceMask = this.faceliftReferenceMask.texture;
				GlTexture referenceMeshMask = this.faceliftReferenceMeshMask.texture;
				float intensity = this.getIntensity(IntensityKind.FACELIFT);
				// An intensity of exactly 0 copies the composed image instead of warping it; for
				// example 0.0 copies, while 0.01 runs the warp.
				if (intensity == 0.0F) {
					facelift.quadRenderer.draw(output, base, true);
				} else {
					facelift.warpRenderer.warp(output, base, referenceMeshMask, referenceMask, intensity);
				}
			}
			// Shows finalFrame on the default framebuffer.
			TextureQuadRenderer renderer = this.quadRenderer;
			if (renderer != null) {
				renderer.draw(new Framebuffer(0), this.finalFrame.texture, false);
			}
		}
	}

	@Override
	public final void initialize() {
		ShaderSpec shaders = this.shaderSpec;
		// The compose program must exist before the locations below can be looked up.
		this.programId = ProgramUtils.linkProgram(shaders.composeShader);
		this.positionAttribLocation = GLES20.glGetAttribLocation(this.programId, "aPosition");
		this.texCoordAttribLocation = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
		this.scaleRatioLocation = GLES20.glGetUniformLocation(this.programId, "uScaleRatio");
		this.originalTextureLocation = GLES20.glGetUniformLocation(this.programId, "uOriginalTexture");
		this.hairMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uHairMaskTexture");
		this.eyesMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uEyesMaskTexture");
		this.softSkinTextureLocation = GLES20.glGetUniformLocation(this.programId, "uSoftSkinTexture");
		this.brightnessTextureLocation = GLES20.glGetUniformLocation(this.programId, "uBrightnessTexture");
		this.eyebrowsMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uEyebrowsMaskTexture");
		this.eyebrowsTextureLocation = GLES20.glGetUniformLocation(this.programId, "uEyebrowsTexture");
		this.bagsMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uBagsMaskTexture");
		this.bagsTextureLocation = GLES20.glGetUniformLocation(this.programId, "uBagsTexture");
		this.lipsMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uLipsMaskTexture");
		this.juicinessMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uJuicinessMaskTexture");
		this.juicinessTextureLocation = GLES20.glGetUniformLocation(this.programId, "uJuicinessTexture");
		this.teethMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uTeethMaskTexture");
		this.whitenTextureLocation = GLES20.glGetUniformLocation(this.programId, "uWhitenTexture");
		this.shinyHairTextureLocation = GLES20.glGetUniformLocation(this.programId, "uShinyHairTexture");
		this.skinMaskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uSkinMaskTexture");
		this.softSkinOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uSoftSkinOpacity");
		this.brightnessOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uBrightnessOpacity");
		this.eyebrowsOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uEyebrowsOpacity");
		this.bagsOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uBagsOpacity");
		this.juicinessOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uJuicinessOpacity");
		this.whitenOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uWhitenOpacity");
		this.shinyHairOpacityLocation = GLES20.glGetUniformLocation(this.programId, "uShinyHairOpacity");
		// The original image and the eyes, lips, teeth and skin masks are always loaded; only the
		// hair mask is optional.
		this.originalTexture = ImageGlUtils.loadTexture(this.inputBitmap);
		BeautifyMasks masks = this.masks;
		Bitmap hairMask = masks.hairMask;
		FaceMeshContext faceMesh = masks.faceMesh;
		// A null hair mask keeps the -1 placeholder texture on unit 1 of the compose pass.
		if (hairMask != null) {
			GlTexture glTexture = ImageGlUtils.createTexture();
			ImageGlUtils.uploadBitmap(glTexture, hairMask);
			this.hairMaskTexture = glTexture;
		}
		this.eyesMaskTexture = ImageGlUtils.loadTexture(masks.eyesMask);
		this.lipsMaskTexture = ImageGlUtils.loadTexture(masks.lipsMask);
		this.teethMaskTexture = ImageGlUtils.loadTexture(masks.teethMask);
		this.skinMaskTexture = ImageGlUtils.loadTexture(masks.skinMask.bitmap);
		// The mask managers are built before the filters, because several filter constructors take
		// them.
		FaceMaskManager faceMaskManager = this.faceMaskManager =
				FaceMaskManagerFactory.create(faceMesh, this.width, this.height, this.inputSize, this.modelProvider, null, 32);
		int width = this.width;
		int height = this.height;
		this.colorMapper = new ColorMapper(width, height);
		FeatureMaskManager featureMaskManager = this.featureMaskManager =
				EffectFactory.createMaskManager(PointUtils.DEFAULT, this.width, this.height, this.inputSize, null, 24);
		// 9729 = GL_LINEAR
		this.composedFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.eyebrowsMaskTarget = ImageGlUtils.createTextureFramebuffer(width, height, 9729);
		this.bagsMaskTarget = ImageGlUtils.createTextureFramebuffer(width, height, 9729);
		this.juicinessMaskTarget = ImageGlUtils.createTextureFramebuffer(width, height, 9729);
		this.softSkinFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.shinyHairFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.brightnessFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.eyebrowsFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.bagsFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.juicinessFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.whitenFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.finalFrame = ImageGlUtils.createRenderTarget(width, height, 9729);
		this.faceliftReferenceMask = ImageGlUtils.createDefaultTextureFramebuffer(width, height);
		this.faceliftReferenceMeshMask = ImageGlUtils.createDefaultTextureFramebuffer(width, height);
		// Face bounds are computed once from the mesh and shared by the filters that take them.
		FittedFace bounds = SharedUtils.getBoundingBoxes(faceMesh, this.modelProvider);
		// The quad renderer is created before the facelift filter, which uses it to copy the image
		// when the intensity is 0.
		TextureQuadRenderer quadRenderer = this.quadRenderer =
				new TextureQuadRenderer(width, height, shaders.quadShader, this.inputSize);
		this.softSkinFilter = new SkinRetouchFilter(shaders.softSkinShader, this.width, this.height, this.inputSize,
				faceMaskManager, bounds, this.renderContext);
		this.shinyHairFilter = new HairMaskRenderer(shaders.shinyHairShader, this.width, this.height, this.inputSize,
				featureMaskManager, bounds, this.renderContext);
		this.brightnessFilter = new EyesMaskShader(shaders.brightnessShader, this.width, this.height, this.inputSize, bounds,
				this.renderContext);
		this.eyebrowsFilter = new SimpleFilter(width, height, 0, shaders.eyebrowsShader, this.inputSize);
		this.bagsFilter = new BagsRenderer(shaders.bagsShader, this.width, this.height, this.inputSize, featureMaskManager,
				bounds, this.renderContext);
		this.juicinessFilter = new SkinToneFilter(shaders.juicinessShader, this.width, this.height, this.inputSize,
				faceMaskManager, bounds, this.renderContext);
		this.whitenFilter = new SimpleFilter(width, height, 1, shaders.whitenShader, this.inputSize);
		this.faceliftFilter = new FaceliftFilter(this.width, this.height, this.inputSize, faceMaskManager, quadRenderer);
		AssetLoader assetLoader = this.assetLoader;
		AssetPack assetPack = FACE_ASSET_PACK;
		this.faceMaskBitmap = assetLoader.loadBitmap(assetPack, "beautify/Beautify_face_mask.jpg");
		this.averageSkinFaceMaskBitmap = assetLoader.loadBitmap(assetPack, "beautify/Beautify_average_skin_face_mask.jpg");
	}

	@Override
	public final void release() {
		// Commands still in the queue are released without being rendered, and its callback is not
		// called.
		RenderQueue queue = this.renderQueue;
		if (queue != null) {
			for (RenderCommand command : (List<RenderCommand>) queue.commands) {
				command.release();
			}
		}
		this.renderQueue = null;
		// Helpers and filters are released first, then set to null so later render calls skip
		// them.
		Releasable faceMasks = this.faceMaskManager;
		if (faceMasks != null) {
			faceMasks.release();
		}
		ColorMapper mapper = this.colorMapper;
		if (mapper != null) {
			mapper.release();
		}
		Releasable featureMasks = this.featureMaskManager;
		if (featureMasks != null) {
			featureMasks.release();
		}
		TextureQuadRenderer renderer = this.quadRenderer;
		if (renderer != null) {
			renderer.release();
		}
		BaseFilter softSkin = this.softSkinFilter;
		if (softSkin != null) {
			softSkin.dispose();
		}
		BaseFilter shinyHair = this.shinyHairFilter;
		if (shinyHair != null) {
			shinyHair.dispose();
		}
		BaseFilter brightness = this.brightnessFilter;
		if (brightness != null) {
			brightness.dispose();
		}
		BaseFilter eyebrows = this.eyebrowsFilter;
		if (eyebrows != null) {
			eyebrows.dispose();
		}
		BaseFilter bags = this.bagsFilter;
		if (bags != null) {
			bags.dispose();
		}
		BaseFilter juiciness = this.juicinessFilter;
		if (juiciness != null) {
			juiciness.dispose();
		}
		BaseFilter whiten = this.whitenFilter;
		if (whiten != null) {
			whiten.dispose();
		}
		FaceliftFilter facelift = this.faceliftFilter;
		if (facelift != null) {
			facelift.release();
		}
		Bitmap faceMask = this.faceMaskBitmap;
		if (faceMask != null) {
			faceMask.recycle();
		}
		Bitmap averageSkinFaceMask = this.averageSkinFaceMaskBitmap;
		if (averageSkinFaceMask != null) {
			averageSkinFaceMask.recycle();
		}
		this.faceMaskManager = null;
		this.colorMapper = null;
		this.featureMaskManager = null;
		this.quadRenderer = null;
		this.softSkinFilter = null;
		this.shinyHairFilter = null;
		this.brightnessFilter = null;
		this.eyebrowsFilter = null;
		this.bagsFilter = null;
		this.juicinessFilter = null;
		this.whitenFilter = null;
		this.faceliftFilter = null;
		this.faceMaskBitmap = null;
		this.averageSkinFaceMaskBitmap = null;
		// GL textures, targets and the program are freed last; textures still holding the -1
		// placeholder are passed to deleteTexture as well.
		ImageGlUtils.deleteTexture(this.originalTexture);
		ImageGlUtils.deleteTexture(this.hairMaskTexture);
		ImageGlUtils.deleteTexture(this.eyesMaskTexture);
		ImageGlUtils.deleteTexture(this.lipsMaskTexture);
		ImageGlUtils.deleteTexture(this.teethMaskTexture);
		ImageGlUtils.deleteTexture(this.skinMaskTexture);
		ImageGlUtils.releaseRenderTarget(this.composedFrame, false);
		ImageGlUtils.releaseTextureFramebuffer(this.eyebrowsMaskTarget, false);
		ImageGlUtils.releaseTextureFramebuffer(this.bagsMaskTarget, false);
		ImageGlUtils.releaseTextureFramebuffer(this.juicinessMaskTarget, false);
		ImageGlUtils.releaseRenderTarget(this.softSkinFrame, false);
		ImageGlUtils.releaseRenderTarget(this.shinyHairFrame, false);
		ImageGlUtils.releaseRenderTarget(this.brightnessFrame, false);
		ImageGlUtils.releaseRenderTarget(this.eyebrowsFrame, false);
		ImageGlUtils.releaseRenderTarget(this.bagsFrame, false);
		ImageGlUtils.releaseRenderTarget(this.juicinessFrame, false);
		ImageGlUtils.releaseRenderTarget(this.whitenFrame, false);
		ImageGlUtils.releaseRenderTarget(this.finalFrame, false);
		ImageGlUtils.releaseTextureFramebuffer(this.faceliftReferenceMask, false);
		ImageGlUtils.releaseTextureFramebuffer(this.faceliftReferenceMeshMask, false);
		GLES20.glDeleteProgram(this.programId);
	}

}
