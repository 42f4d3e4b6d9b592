/*
 * Implements one Function1 whose behaviour is chosen by the caseId fixed at construction, so a
 * single class serves many unrelated one-argument callbacks. invoke casts its input to the type
 * the chosen case expects and returns that case's value, which is often Unit.INSTANCE when the
 * case only has side effects. The cases include SQL queries over the content_blob table, string
 * formatting of map entries, arrays and bytes, summing mask bitmap sizes in kilobytes, and sending
 * an app-set id to analytics SDKs. Every exception, checked or not, leaves invoke unchanged
 * through sneakyThrow.
 */
package unnamed;

import com.appsflyer.AppsFlyerLib;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry;
import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.E3;
import com.inmobi.media.F1;
import com.inmobi.media.N2;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MultiCaseFunction implements Function1<Object, Object> {

	public final int caseId;

	/**
	 * The owner argument is accepted but not stored, so only caseId affects behaviour.
	 */
	public MultiCaseFunction(Object owner, int caseId) {
		this.caseId = caseId;
	}

	public MultiCaseFunction(int caseId) {
		this.caseId = caseId;
	}

	@Override
	@SuppressWarnings({"deprecation", "unchecked"})
	public final Object invoke(Object input) {
		try {
			// These two locals serve only case 9: total accumulates per-item mask bytes, and
			// kilobytes starts at 1, which is what case 9 returns for the listed result types that
			// carry no mask.
			int total = 0;
			int kilobytes = 1;
			switch (this.caseId) {
				case 0: {
					// SUM over an empty table yields one row holding NULL, so the isNull check
					// returns null rather than 0.
					SqlStatement statement = ((SqlDatabase) input).compileStatement("SELECT SUM(sizeBytes) FROM content_blob");
					try {
						return statement.step() && !statement.isNull(0) ? Long.valueOf(statement.getLong(0)) : null;
					} finally {
						// Closing in finally releases the compiled statement even when stepping or
						// reading throws.
						statement.close();
					}
				}
				case 1: {
					// Only rows whose refCount is zero or negative are selected; every column
					// index is resolved first, so a missing column throws before any row is read.
					SqlStatement statement = ((SqlDatabase) input).compileStatement("SELECT * FROM content_blob WHERE refCount <= 0");
					ArrayList<ContentBlobEntry> destination;
					try {
						int contentHashIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "contentHash");
						int dirPathIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "dirPath");
						int sizeBytesIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "sizeBytes");
						int refCountIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "refCount");
						int createdAtIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "createdAt");
						int lastAccessIdx = SqlStatementUtils.getColumnIndexOrThrow(statement, "lastAccess");
						destination = new ArrayList<>();
						while (statement.step()) {
							String contentHash = statement.getText(contentHashIdx);
							String dirPath = statement.getText(dirPathIdx);
							long sizeBytes = statement.getLong(sizeBytesIdx);
							// refCount is read as a long and narrowed to int, so values outside
							// the int range wrap.
							int refCount = (int) statement.getLong(refCountIdx);
							long createdAt = statement.getLong(createdAtIdx);
							long lastAccess = statement.getLong(lastAccessIdx);
							destination.add(new ContentBlobEntry(contentHash, dirPath, sizeBytes, refCount, createdAt, lastAccess));
						}
					} finally {
						statement.close();
					}
					// An empty result set gives an empty list, not null.
					return destination;
				}
				case 2: {
					// The leading slash lets the URI constructor treat the input as an absolute
					// path. The constructor percent-encodes characters that are illegal in a path,
					// so a space becomes %20, but it leaves the apostrophe, which is legal there.
					String path = "/".concat((String) input);
					String rawPath = new URI(null, null, path, null).getRawPath();
					return kotlin.text.c.p(StringsKt.T(rawPath, "/"), "'", "%27");
				}
				case 3: {
					CoroutineContext.Element element = (CoroutineContext.Element) input;
					// Any context element that is not a dispatcher yields null instead of a cast
					// failure.
					return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
				}
				case 4: {
					Map.Entry entry = (Map.Entry) input;
					String key = (String) entry.getKey();
					Object value = entry.getValue();
					StringBuilder builder = LongHashMixer.builderOf(key, " : ");
					// Object arrays are rendered element by element. Primitive arrays such as
					// int[] do not match this check and print with their default toString.
					if (value instanceof Object[]) {
						value = Arrays.toString((Object[]) value);
					}
					return builder.append(value).toString();
				}
				case 5: {
					Map.Entry entry = (Map.Entry) input;
					Object key = entry.getKey();
					Object value = entry.getValue();
					// Each side is rendered with its toString, and a null key or value prints as
					// the word null.
					return key + "=" + value;
				}
				case 6: {
					return ((EditorToolTypes) input).buildAnalyticsKey();
				}
				case 7: {
					List list = (List) input;
					Object saver = LayoutState.SAVER;
					// The list must hold an Integer at index 0 and a Float at index 1. A shorter
					// list, another type or a null element throws.
					int firstChildIndex = (Integer) list.get(0);
					float scrollOffset = (Float) list.get(1);
					LayoutStateCallback callback = new LayoutStateCallback(list, 0);
					return new LayoutState(scrollOffset, firstChildIndex, callback);
				}
				case 8: {
					return Arrays.toString((int[]) input);
				}
				case 9: {
					DetectionResult result = (DetectionResult) input;
					if (result instanceof HumansItem) {
						HumansData data = ((HumansItem) result).data;
						int byteCount = data.allHumansMask.getByteCount();
						for (DetectionItem detectionItem : (List<DetectionItem>) data.individualHumansMasks) {
							total += detectionItem.mask.getByteCount();
						}
						// Integer division truncates: masks of 3000 and 1200 bytes give 4200 /
						// 1024 = 4, and any total under 1024 bytes gives 0.
						kilobytes = (byteCount + total) / 1024;
					} else if (result instanceof EyesItem) {
						EyeResult data = ((EyesItem) result).data;
						int byteCount = data.dstFaces.getByteCount();
						kilobytes = (data.dstEyes.getByteCount() + byteCount) / 1024;
					} else if (result instanceof BodyPartsItem) {
						BodyPartMap data = ((BodyPartsItem) result).data;
						int byteCount = data.leftEye.getByteCount();
						for (PartBitmap partBitmap : (Collection<PartBitmap>) data.contours.values()) {
							total += partBitmap.mask.getByteCount();
						}
						kilobytes = (data.bodyMask.getByteCount() + (byteCount + total)) / 1024;
					} else if (result instanceof ToolsCallback) {
						kilobytes = ((ToolsCallback) result).bodyInitializationResult.mask.getByteCount() / 1024;
					} else if (result instanceof BeardDetectionResult) {
						kilobytes = ((BeardDetectionResult) result).faceResult.mask.getByteCount() / 1024;
					} else if (result instanceof BackgroundDetectionResult) {
						kilobytes = ((BackgroundDetectionResult) result).faceResult.mask.getByteCount() / 1024;
					} else if (result instanceof SkinItem) {
						kilobytes = ((SkinItem) result).data.skinMask.getByteCount() / 1024;
					} else if (!(result instanceof FacesItem) && !(result instanceof FaceContourDetectionResult)
							&& !(result instanceof TeethDetectionResult) && !(result instanceof BodyItem)
							&& !(result instanceof ClothingDetectionResult)) {
						// This branch is reached only for result types outside every listed check.
						// The mask-free types named in the condition skip it and return the
						// initial value of 1.
						Logger5.unreachable();
						return null;
					}
					return kilobytes;
				}
				case 10: {
					Object[] args = new Object[1];
					Byte value = (Byte) input;
					args[0] = value;
					value.byteValue();
					// The byteValue result is discarded, so its only effect is a
					// NullPointerException on null input. %02x prints a Byte as two lowercase hex
					// digits and treats negatives as unsigned: 10 gives 0a and -1 gives ff.
					return String.format("%02x", Arrays.copyOf(args, 1));
				}
				case 11: {
					return Arrays.toString((int[]) input);
				}
				// Cases 12, 13, 14 and 24 ignore their input and return a constant.
				case 12: {
					return Unit.INSTANCE;
				}
				case 13: {
					return Unit.INSTANCE;
				}
				case 14: {
					return Boolean.TRUE;
				}
				case 15: {
					return E3.a((N2) input);
				}
				case 16: {
					return ((EditorToolTypes) input).analyticsName;
				}
				case 17: {
					return (Iterable) ((EffectPack) input).items;
				}
				case 18: {
					return ((Readiness) input).getState();
				}
				case 19: {
					return ((ToolTypeProvider) input).getToolType();
				}
				case 20: {
					return ((Readiness) input).getState();
				}
				case 21: {
					return ((ToolTypeProvider) input).getToolType();
				}
				// Unboxing throws on a null input; otherwise the value is ignored.
				case 22: {
					((Boolean) input).booleanValue();
					return Unit.INSTANCE;
				}
				case 23: {
					ImageData2 imageData2 = (ImageData2) input;
					// A null input maps to a null key instead of throwing.
					return imageData2 != null ? imageData2.key : null;
				}
				case 24: {
					return Unit.INSTANCE;
				}
				case 25: {
					return ((EditorToolTypes) input).analyticsName;
				}
				case 26: {
					return F1.a((AppSetIdInfo) input);
				}
				case 27: {
					AppSetIdInfo appSetIdInfo = (AppSetIdInfo) input;
					Qonversion sharedInstance = Qonversion.Companion.getSharedInstance();
					String id = appSetIdInfo.getId();
					// The same app-set id goes to Qonversion as a user property and to AppsFlyer
					// as Android id data, and getId is called once for each.
					sharedInstance.setUserProperty(QUserPropertyKey.AppSetId, id);
					AppsFlyerLib.getInstance().setAndroidIdData(appSetIdInfo.getId());
					return Unit.INSTANCE;
				}
				case 28: {
					// getCanonicalFile resolves . and .. segments and can throw IOException, which
					// reaches the caller unchanged through the catch below.
					String absolutePath = ((File) input).getCanonicalFile().getAbsolutePath();
					return new CanonicalFilePath(absolutePath);
				}
				// Any caseId not listed, including 29 and above and negatives, formats a byte
				// exactly as case 10 does.
				default: {
					Object[] args = new Object[1];
					Byte value = (Byte) input;
					args[0] = value;
					value.byteValue();
					return String.format("%02x", Arrays.copyOf(args, 1));
				}
			}
		} catch (Throwable throwable) {
			// Wrapping the whole switch lets checked exceptions such as URISyntaxException and
			// IOException escape invoke, which cannot declare them.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable is unchecked and erased, so the original throwable is
		// thrown as it is. The declared RuntimeException return type only lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
}
