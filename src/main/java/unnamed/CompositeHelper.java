package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.Options;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.editor.EditorActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class CompositeHelper implements DiagnosticsCallback, EventListener3, TextDirectionDetector, Sink4, NotificationHandler, Visitor, ClassHierarchyErrorHandler, SliderStepProvider, CacheFactory, IdentifyStoreFactory, EncodeStrategy, GifFileEncoder, CharacterEncoder, IndexedSelector, ExtendedFilter, StackTraceFilter, InstallResultLogger, TimeConverter, Formatter, ExceptionFactory, SerializationHelper, OnFailureListener {

    public static final CompositeHelper VARIANT_2 = new CompositeHelper(2);

    public static final CompositeHelper VARIANT_3 = new CompositeHelper(3);

    public static final CompositeHelper NO_DECLARED_BRAND = new CompositeHelper(4);

    public static final CompositeHelper VARIANT_5 = new CompositeHelper(5);

    public static final CompositeHelper VARIANT_6 = new CompositeHelper(6);

    public static CompositeHelper instance;

    public final int variant;

    public CompositeHelper(int i) {
        this.variant = i;
    }

    public static final boolean isNotClassFile(FileEntry fileEntry) {
        FileEntry entry = ResourceHolder4.entry;
        String name = fileEntry.getName();
        return !kotlin.text.c.k(name, ".class", true);
    }

    public static void openEditor(Activity activity, String str, boolean specialOffer, Uri uri, int defaultsMask) {
        int editorState = EditorActivity.DEFAULT_STATE;
        // Set bits in defaultsMask make the matching parameters fall back to null
        if ((defaultsMask & 2) != 0) {
            str = null;
        }
        if ((defaultsMask & 8) != 0) {
            uri = null;
        }
        activity.getClass();
        try {
            Intent intent = new Intent(activity, EditorActivity.class);
            if (str != null && str.length() != 0) {
                intent.putExtra("need_open_category", str);
            }
            intent.putExtra("show_special_offer", specialOffer);
            intent.putExtra("is_forwarding_uri", uri != null);
            intent.setData(uri);
            activity.startActivity(intent);
            if (Build.VERSION.SDK_INT > 33) {
                EditorTransitions.applyEditorTransition(activity);
            } else {
                activity.overridePendingTransition(R.anim.main_editor_enter, R.anim.main_editor_leave);
            }
        } catch (RuntimeException e) {
            Logs.logger.d(e, "Failed to apply editor transition animation");
            Toast.makeText(activity, R.string.error_image_loading, 0).show();
        }
    }

    // Packs three buffered values into two codewords
    public static void writeNextTriplet(EncoderState encoderState, StringBuilder stringBuilder) {
        char charAt = stringBuilder.charAt(0);
        char charAt2 = stringBuilder.charAt(1);
        char charAt3 = stringBuilder.charAt(2);
        int i = charAt3 + 1 + ((charAt2 * 40) + (charAt * 1600));
        char c = (char) (i / 256);
        char c2 = (char) (i % 256);
        StringBuilder sb = new StringBuilder(2);
        sb.append(c);
        sb.append(c2);
        String fullString = sb.toString();
        ((StringBuilder) encoderState.codewords).append(fullString);
        stringBuilder.delete(0, 3);
    }

    @Override
    public void onDiagnosticProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Boolean asBoolean(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return null;
    }

    @Override
    public int checkDirection(CharSequence charSequence, int count) {
        int result = 2;
        for (int index = 0; index < count && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            TextDirection direction = TextDirectionTable.direction;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    @Override
    public void consume(Object obj) {
    }

    @Override
    public void onNotificationSuppressed(EntryKey entryKey) {
        Logger4 logger = Logs.logger;
        logger.tag("NotificationsModule");
        logger.e(StringConcat.concat("Уведомление ", entryKey.id, " не было показано, т.к. оно пересекается с субботним уведомлением"));
    }

    @Override
    public Boolean defaultBoolean() {
        return null;
    }

    @Override
    public void reportIncompleteHierarchy(CallableDescriptor callableDescriptor, ArrayList arrayList) {
        throw new IllegalStateException("Incomplete hierarchy for class " + callableDescriptor.getName() + ", unresolved classes " + arrayList);
    }

    @Override
    public float stepSize(SliderState sliderState) {
        sliderState.getClass();
        ZoomController zoomController = sliderState.controller;
        return (zoomController.maxZoom - zoomController.minZoom) * 0.1f;
    }

    @Override
    public Object get() {
        int min = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        int i;
        if (min < 16777216) {
            i = 1048576;
        } else if (min < 33554432) {
            i = 2097152;
        } else {
            i = 4194304;
        }
        return new LruPool(i, Integer.MAX_VALUE, i);
    }

    @Override
    public IdentifyInterceptStore createIdentifyInterceptStore(IdentifyRequest request) {
        AmplitudeConfig config = request.config;
        SharedPreferences sharedPreferences = config.context.getSharedPreferences("amplitude-identify-intercept-" + config.instanceName, 0);
        return new IdentifyInterceptStore(config.instanceName, config.dispatcherProvider.provide(request), Objects.requireNonNull(sharedPreferences), new File(config.storageDirectory(), "identify-intercept"), request.listener, new IdentifyCallback(request, 1));
    }

    @Override
    public Integer asInteger(Object obj) {
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return null;
    }

    @Override
    public int getEncodeStrategy(Options encodeOptions) {
        return 1;
    }

    @Override
    public boolean encode(Object data, File file, Options encodeOptions) {
        GifState gifState = (GifState) ((Resource) data).get();
        try {
            ByteBufferUtil.toFile(((GifDrawableState) gifState.state.drawableState).source.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    public int encodeChar(char c, StringBuilder stringBuilder) {
        if (c == ' ') {
            stringBuilder.append((char) 3);
            return 1;
        } else if (c >= '0' && c <= '9') {
            stringBuilder.append((char) (c - ','));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            stringBuilder.append((char) (c - '3'));
            return 1;
        } else if (c < ' ') {
            stringBuilder.append((char) 0);
            stringBuilder.append(c);
            return 2;
        } else if (c >= '!' && c <= '/') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) (c - '!'));
            return 2;
        } else if (c >= ':' && c <= '@') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) (c - 43));
            return 2;
        } else if (c >= '[' && c <= '_') {
            stringBuilder.append((char) 1);
            stringBuilder.append((char) (c - 69));
            return 2;
        } else if (c >= '`' && c <= 127) {
            stringBuilder.append((char) 2);
            stringBuilder.append((char) (c - 96));
            return 2;
        } else {
            // Upper shift, then the character reduced by 128
            stringBuilder.append("\u0001\u001e");
            return encodeChar((char) (c - 128), stringBuilder) + 2;
        }
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= 1024) {
            return stackTraceElementArr;
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
        return stackTraceElementArr2;
    }

    public int getEncodingMode() {
        return 1;
    }

    @Override
    public void reportCannotInferVisibility(VisibilityDescriptor visibilityDescriptor) {
        visibilityDescriptor.getClass();
        throw new IllegalStateException("Cannot infer visibility for " + visibilityDescriptor);
    }

    @Override
    public void onFailure(Exception exc) {
        com.google.android.play.core.assetpacks.v.m.e(String.format("Could not sync active asset packs. %s", exc));
    }

    public void handleEndOfData(EncoderState encoderState, StringBuilder stringBuilder) {
        int codewordCount = ((stringBuilder.length() / 3) << 1) + ((StringBuilder) encoderState.codewords).length();
        int length = stringBuilder.length() % 3;
        encoderState.updateSymbolInfo(codewordCount);
        int available = ((SymbolLayout) encoderState.symbolInfo).dataCapacity - codewordCount;
        if (length == 2) {
            stringBuilder.append((char) 0);
            while (stringBuilder.length() >= 3) {
                writeNextTriplet(encoderState, stringBuilder);
            }
            if (encoderState.hasMoreCharacters()) {
                encoderState.writeCodeword((char) 254);
            }
        } else if (available == 1 && length == 1) {
            while (stringBuilder.length() >= 3) {
                writeNextTriplet(encoderState, stringBuilder);
            }
            if (encoderState.hasMoreCharacters()) {
                encoderState.writeCodeword((char) 254);
            }
            encoderState.position--;
        } else if (length != 0) {
            CoroutineErrors.illegalState("Unexpected case. Please report!");
            return;
        } else {
            while (stringBuilder.length() >= 3) {
                writeNextTriplet(encoderState, stringBuilder);
            }
            if (available > 0 || encoderState.hasMoreCharacters()) {
                encoderState.writeCodeword((char) 254);
            }
        }
        encoderState.nextMode = 0;
    }

    @Override
    public Float asFloat(Object obj) {
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return null;
    }

    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public long timeUsToTargetTime(long j) {
        return j;
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 4:
                return "NoDeclaredBrand";
            default:
                return super.toString();
        }
    }

    @Override
    public void encodeMessage(EncoderState encoderState) {
        StringBuilder sb = new StringBuilder();
        while (encoderState.hasMoreCharacters()) {
            char c = encoderState.currentChar();
            encoderState.position = encoderState.position + 1;
            int lastCharSize = encodeChar(c, sb);
            int length = (sb.length() / 3) << 1;
            int length2 = ((StringBuilder) encoderState.codewords).length() + length;
            encoderState.updateSymbolInfo(length2);
            int available = ((SymbolLayout) encoderState.symbolInfo).dataCapacity - length2;
            if (!encoderState.hasMoreCharacters()) {
                // At the end, step back over characters that do not fit the remaining capacity
                StringBuilder removed = new StringBuilder();
                if (sb.length() % 3 == 2 && (available < 2 || available > 2)) {
                    int length3 = sb.length();
                    sb.delete(length3 - lastCharSize, length3);
                    encoderState.position = encoderState.position - 1;
                    lastCharSize = encodeChar(encoderState.currentChar(), removed);
                    encoderState.symbolInfo = null;
                }
                while (sb.length() % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
                    int length4 = sb.length();
                    sb.delete(length4 - lastCharSize, length4);
                    encoderState.position = encoderState.position - 1;
                    lastCharSize = encodeChar(encoderState.currentChar(), removed);
                    encoderState.symbolInfo = null;
                }
                break;
            }
            if (sb.length() % 3 == 0 && ArrayUtils.lookAheadTest(encoderState.message, encoderState.position, getEncodingMode()) != getEncodingMode()) {
                encoderState.nextMode = 0;
                break;
            }
        }
        handleEndOfData(encoderState, sb);
    }

    public String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }
}
