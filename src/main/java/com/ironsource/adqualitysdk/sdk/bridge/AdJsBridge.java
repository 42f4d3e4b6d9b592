/*
 * Exposes ad objects from the imported ads library to a script bridge, resolving each operation by
 * a name built at run time. getHandlers maps each name to a handler that takes the first call
 * argument, casts it, and passes it through a public static accessor to a private one that reads
 * the object. classForName turns a name into a class by checking its hash code and then the exact
 * string. getBridgeScript loads a script from the SdkServices script repository, and
 * getBridgeVersion keeps the part before a delimiter. Every name is rebuilt on each call by
 * unscrambleChars or unscrambleString, and the static counters are shared by every instance and
 * thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.vungle.ads.internal.ui.AdActivity;
import com.vungle.ads.internal.ui.VungleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.bc7;
import unnamed.bth;
import unnamed.dth;
import unnamed.emc;
import unnamed.h01;
import unnamed.hw8;
import unnamed.ib0;
import unnamed.ik1;
import unnamed.jw8;
import unnamed.n6e;
import unnamed.p6e;
import unnamed.pth;
import unnamed.pz0;
import unnamed.uy0;
import unnamed.wy0;
import unnamed.yc;
import unnamed.zb7;
import unnamed.zba;
import unnamed.zy0;

public final class AdJsBridge extends NetworkBridge {

    /**
     * Shared with branchMarker: every write to either is a non-negative sum taken modulo 128, so
     * both stay within 0 to 127. Several methods read the parity of a sum built from one of them
     * to choose their path.
     */
    private static int branchCounter = 0;
    private static int branchMarker = 1;
    /**
     * Character table that unscrambleString slices, taking the length from params[1] starting at
     * index params[0].
     */
    private static char[] encodedChars = {};
    /**
     * Subtracted from every character in unscrambleChars after that call's own offset is added.
     */
    private static int charOffset = 93;

    /**
     * Innermost step of getAdUnit: calls adUnit() directly on the receiver, so a null receiver
     * throws NullPointerException.
     */
    private static unnamed.be.c adUnitOf(unnamed.be receiver) {
        branchMarker = (branchCounter + 99) % 128;
        unnamed.be.c adUnit = receiver.adUnit();
        branchMarker = (branchCounter + 1) % 128;
        return adUnit;
    }

    /**
     * Handler target for one decoded name. The parity of branchCounter + 27 picks the path, and
     * the returning path is the one where that sum is odd, which means branchCounter is even.
     */
    public static String referenceIdOf(emc receiver) {
        int i = branchCounter + 27;
        branchMarker = i % 128;
        if ((i % 2 != 0 ? 'Q' : 'N') == 'Q') {
            return readReferenceId(receiver);
        }
        readReferenceId(receiver);
        throw null;
    }

    /**
     * Goes through readCampaign. Two parity checks wrap the call, and only an odd branchCounter +
     * 31 followed by an odd branchCounter + 51 reaches the return.
     */
    public static String campaignOf(unnamed.be.c receiver) {
        int i = branchCounter + 31;
        branchMarker = i % 128;
        if ((i % 2 != 0 ? 'E' : ';') != 'E') {
            readCampaign(receiver);
            throw null;
        }
        String campaign = readCampaign(receiver);
        int i2 = branchCounter + 51;
        branchMarker = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return campaign;
    }

    /**
     * Passes the receiver to readUrl. The returning path is the one where branchCounter + 33 is
     * odd.
     */
    public static String urlOf(unnamed.be.d receiver) {
        int i = branchCounter + 33;
        branchMarker = i % 128;
        if (i % 2 == 0) {
            readUrl(receiver);
            throw null;
        }
        return readUrl(receiver);
    }

    /**
     * Public entry that the last handler in getHandlers calls. The flag comes from
     * readRewardedVideo, and branchCounter is updated both before and after the read.
     */
    public static boolean isRewardedVideo(emc receiver) {
        branchCounter = (branchMarker + 71) % 128;
        boolean rewardedVideo = readRewardedVideo(receiver);
        int i = branchMarker + 81;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 87 / 0;
        }
        return rewardedVideo;
    }

    /**
     * Hands the name straight to NetworkBridge. This class adds no instance state, since every
     * field is static.
     */
    public AdJsBridge(String str) {
        super(str);
    }

    /**
     * The version is the part of the bridge script before the first match of a decoded delimiter.
     * For a script such as "v7" + delimiter + "body", the result is "v7". If the delimiter does
     * not occur, the result is the whole script.
     */
    @Override
    public final String getBridgeVersion() {
        branchCounter = (branchMarker + 105) % 128;
        String version;
        try {
            // String.split treats the delimiter as a regular expression. A null script from
            // getBridgeScript throws here, and that ends in the null return below.
            version = getBridgeScript().split(unscrambleChars(1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), true, 138 - TextUtils.indexOf("", ""), "", AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)).intern())[0];
        } catch (Throwable th) {
            // Any failure, including a null script or a bad pattern, becomes null instead of
            // propagating.
            return null;
        }
        int i = branchCounter + 41;
        branchMarker = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return version;
    }

    /**
     * Fetches the script once per call, with no caching. The repository lookup is keyed by
     * ik1.class and a decoded name.
     */
    @Override
    public final String getBridgeScript() {
        branchMarker = (branchCounter + 119) % 128;
        String script;
        try {
            // The whole chain, from the singleton to the repository to the lookup, sits inside the
            // try, so a failure at any step yields null.
            script = SdkServices.getInstance().getScriptRepository().getScript(ik1.class, unscrambleChars(14 - TextUtils.getCapsMode("", 0, 0), true, 169 + Color.green(0), "", 2 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        } catch (Throwable th) {
            return null;
        }
        branchMarker = (branchCounter + 79) % 128;
        return script;
    }

    /**
     * Builds a fresh map on every call, so callers may change it. Each key is a decoded name, and
     * each value is a handler that casts list.get(0) to the accessor's receiver type. If two
     * decoded names are equal, the later put replaces the earlier handler.
     */
    @Override
    public final Map<String, NetworkBridge.Handler> getHandlers() {
        HashMap hashMap = new HashMap();
        // The BridgeContext argument is ignored by every handler here. Only the first list element
        // is used.
        hashMap.put(unscrambleString("", new int[]{}, false).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                // An empty list makes List.get(0) throw IndexOutOfBoundsException, and a wrong
                // element type throws ClassCastException. Both reach the caller of invoke.
                return AdJsBridge.getAdUnit((unnamed.be) list.get(0));
            }
        });
        hashMap.put(unscrambleString("", new int[]{}, false).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.getAppId((ib0) list.get(0));
            }
        });
        hashMap.put(unscrambleString("", new int[]{}, false).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.urlOf((unnamed.be.d) list.get(0));
            }
        });
        // The numeric arguments come from platform calls that return fixed values for these empty
        // or zero inputs, such as -1 or 0, so each name is rebuilt the same way on every call.
        hashMap.put(unscrambleChars(11 - KeyEvent.keyCodeFromString(""), false, 193 - android.os.Process.getGidForName(""), "", 6 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.campaignOf((unnamed.be.c) list.get(0));
            }
        });
        hashMap.put(unscrambleChars((TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1)) + 14, false, 194 - (android.os.Process.myTid() >> 22), "", 10 - ImageFormat.getBitsPerPixel(0)).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.referenceIdOf((emc) list.get(0));
            }
        });
        hashMap.put(unscrambleString("", new int[]{}, false).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.templateSettingsOf((unnamed.be.c) list.get(0));
            }
        });
        hashMap.put(unscrambleChars(15 - (ExpandableListView.getPackedPositionForGroup(0) < 0L ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0L ? 0 : 1)), true, 195 - (ViewConfiguration.getJumpTapTimeout() >> 16), "", 5 - Drawable.resolveOpacity(0, 0)).intern(), new NetworkBridge.Handler() {
            @Override
            public final Object invoke(List<Object> list, BridgeContext context) {
                return AdJsBridge.isRewardedVideo((emc) list.get(0));
            }
        });
        // Counter update after the map is filled. It does not change the map's contents.
        int i = branchMarker + 101;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 0 / 0;
        }
        return hashMap;
    }

    /**
     * Maps a bridge-side name to a class. The switch compares hash codes first, and each case then
     * calls equals because different strings can share a hash. If the hash matches but the string
     * does not, or the hash has no case, the result is null.
     */
    @Override
    public final Class classForName(String str) {
        // A null str throws NullPointerException here, before any case runs.
        switch (str.hashCode()) {
            case -1836618638:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    return AdActivity.class;
                }
                // Hash collision with a different string: no class is returned.
                return null;
            case -1791176561:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    branchMarker = (branchCounter + 5) % 128;
                    return uy0.class;
                }
                return null;
            case -1560947009:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    return com.vungle.ads.a.class;
                }
                return null;
            case -1494265129:
                if (str.equals(unscrambleChars((ViewConfiguration.getTapTimeout() >> 16) + 41, true, Drawable.resolveOpacity(0, 0) + 192, "", 31 - Color.red(0)).intern())) {
                    // Breaking out of the switch goes to the shared return at the end. Only this
                    // case and one later case reach it.
                    break;
                }
                return null;
            case -1435839138:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    return zb7.class;
                }
                return null;
            case -1179107681: {
                int length = MotionEvent.axisFromString("") + 10;
                int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 193;
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(unscrambleChars(length, false, offset, "", (childPosition < 0L ? -1 : (childPosition == 0L ? 0 : 1)) + 4).intern())) {
                    return bth.class;
                }
                return null;
            }
            case -609786639: {
                int length = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (str.equals(unscrambleChars(length, false, (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1)) + 190, "", 5 - Color.red(0)).intern())) {
                    return n6e.class;
                }
                return null;
            }
            case -498709917:
                // Even when the name matches, this case returns the class only if branchMarker +
                // 111 is even. Otherwise it returns null.
                if (str.equals(unscrambleChars(21 - TextUtils.indexOf("", '0'), false, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 196, "", 10 - TextUtils.getTrimmedLength("")).intern())) {
                    int i = branchMarker + 111;
                    branchCounter = i % 128;
                    if (i % 2 != 0) {
                        return null;
                    }
                    return jw8.class;
                }
                return null;
            case -498060603: {
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(unscrambleChars((minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 9, true, 195 - (ViewConfiguration.getTouchSlop() >> 8), "", (ViewConfiguration.getFadingEdgeLength() >> 16) + 4).intern())) {
                    return emc.class;
                }
                return null;
            }
            case -486531311:
                if (str.equals(unscrambleString("", new int[]{}, true).intern())) {
                    return zba.class;
                }
                return null;
            case -393802555: {
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                if (str.equals(unscrambleChars(17 - (childPosition < 0L ? -1 : (childPosition == 0L ? 0 : 1)), false, TextUtils.getOffsetBefore("", 0) + 193, "", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10).intern())) {
                    return p6e.class;
                }
                return null;
            }
            case -43797322: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str.equals(unscrambleChars(21 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), false, 193 - Color.red(0), "", 17 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    return unnamed.be.d.class;
                }
                return null;
            }
            case 307971376:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    return zy0.class;
                }
                return null;
            case 320151695:
                if (str.equals(unscrambleString(null, new int[]{}, true).intern())) {
                    // As in the case above, a matching name still depends on parity. Only an odd
                    // branchCounter + 67 returns hw8.class.
                    int i = branchCounter + 67;
                    branchMarker = i % 128;
                    if (i % 2 == 0) {
                        return null;
                    }
                    return hw8.class;
                }
                return null;
            case 324239304:
                if (str.equals(unscrambleChars(13 - TextUtils.indexOf("", '0', 0, 0), true, TextUtils.indexOf("", '0', 0) + 192, "", Gravity.getAbsoluteGravity(0, 0) + 1).intern())) {
                    return pz0.class;
                }
                return null;
            case 389759008:
                if (str.equals(unscrambleString("", new int[]{}, true).intern())) {
                    return unnamed.kd.class;
                }
                return null;
            case 484680813:
                if (str.equals(unscrambleChars((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7, false, (ViewConfiguration.getWindowTouchSlop() >> 8) + 189, "", 1 - Color.argb(0, 0, 0, 0)).intern())) {
                    return yc.class;
                }
                return null;
            case 870529955:
                if (str.equals(unscrambleString("", new int[]{}, false).intern())) {
                    return ib0.class;
                }
                return null;
            case 961844241:
                if (str.equals(unscrambleChars(10 - Color.alpha(0), false, 193 - View.combineMeasuredStates(0, 0), "", TextUtils.indexOf("", "") + 1).intern())) {
                    return com.vungle.ads.a.class;
                }
                return null;
            case 989853769:
                if (str.equals(unscrambleChars(37 - TextUtils.getCapsMode("", 0, 0), false, 190 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", KeyEvent.getDeadChar(0, 0) + 7).intern())) {
                    // The same class is also returned from an earlier case, so two different names
                    // resolve to it.
                    return AdActivity.class;
                }
                return null;
            case 1205766784:
                if (str.equals(unscrambleString("", new int[]{}, true).intern())) {
                    // The break below is reached only when branchMarker + 51 is even. An odd sum
                    // returns null despite the matching name.
                    int i = branchMarker + 51;
                    branchCounter = i % 128;
                    if (i % 2 != 0) {
                        return null;
                    }
                    break;
                }
                return null;
            case 1208038126:
                if (str.equals(unscrambleString("", new int[]{}, true).intern())) {
                    branchCounter = (branchMarker + 13) % 128;
                    return pth.class;
                }
                return null;
            case 1442693170:
                if (str.equals(unscrambleChars(20 - TextUtils.indexOf("", "", 0), false, (ViewConfiguration.getFadingEdgeLength() >> 16) + 195, "", KeyEvent.keyCodeFromString("") + 6).intern())) {
                    return bc7.class;
                }
                return null;
            case 1505622627: {
                int length = View.MeasureSpec.getMode(0) + 16;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                float minVolume = AudioTrack.getMinVolume();
                if (str.equals(unscrambleChars(length, true, 194 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)), "", 2 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))).intern())) {
                    return wy0.class;
                }
                return null;
            }
            case 1839869899:
                if (str.equals(unscrambleChars(9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false, 190 - View.MeasureSpec.getMode(0), "", 3 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                    branchMarker = (branchCounter + 85) % 128;
                    return unnamed.be.class;
                }
                return null;
            case 1853648591:
                if (str.equals(unscrambleChars(Drawable.resolveOpacity(0, 0) + 16, true, Color.alpha(0) + 192, "", TextUtils.indexOf("", '0', 0, 0) + 13).intern())) {
                    return h01.class;
                }
                return null;
            case 1930966324: {
                int length = 15 - View.resolveSize(0, 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                float pointLength = PointF.length(0.0f, 0.0f);
                if (str.equals(unscrambleChars(length, true, (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 192, "", (pointLength > 0.0f ? 1 : (pointLength == 0.0f ? 0 : -1)) + 10).intern())) {
                    return dth.class;
                }
                return null;
            }
            case 1982630644:
                if (str.equals(unscrambleString("", new int[]{}, true).intern())) {
                    return com.vungle.ads.b.class;
                }
                return null;
            default:
                return null;
        }
        // Reached only through a break from one of two cases, each after its name matched.
        return VungleActivity.class;
    }

    /**
     * Public wrapper around templateSettingsOfAd, which the handler map uses. It updates both
     * counters around the read.
     */
    public static unnamed.be.g templateSettingsOf(unnamed.be.c receiver) {
        branchCounter = (branchMarker + 99) % 128;
        unnamed.be.g templateSettings = templateSettingsOfAd(receiver);
        branchMarker = (branchCounter + 9) % 128;
        return templateSettings;
    }

    /**
     * The parity of branchMarker + 107 is computed before the read, but it is only tested
     * afterwards, so the receiver is always read first.
     */
    public static unnamed.be.c getAdUnit(unnamed.be receiver) {
        int i = branchMarker + 107;
        branchCounter = i % 128;
        boolean odd = i % 2 != 0;
        unnamed.be.c adUnit = adUnitOf(receiver);
        if (odd) {
            int i2 = 53 / 0;
        }
        branchMarker = (branchCounter + 99) % 128;
        return adUnit;
    }

    /**
     * Reads the app id through appIdOf. Parity is taken from branchCounter + 55 before the read
     * and checked afterwards.
     */
    public static String getAppId(ib0 receiver) {
        int i = branchCounter + 55;
        branchMarker = i % 128;
        boolean even = i % 2 == 0;
        String appId = appIdOf(receiver);
        if (even) {
            int i2 = 53 / 0;
        }
        return appId;
    }

    /**
     * Direct read of isRewardedVideo() from the receiver. A null receiver throws
     * NullPointerException.
     */
    private static boolean readRewardedVideo(emc receiver) {
        branchCounter = (branchMarker + 113) % 128;
        boolean rewardedVideo = receiver.isRewardedVideo();
        int i = branchMarker + 69;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 14 / 0;
        }
        return rewardedVideo;
    }

    /**
     * Direct read of getAppId() on the receiver, followed by one counter update.
     */
    private static String appIdOf(ib0 receiver) {
        branchCounter = (branchMarker + 27) % 128;
        String appId = receiver.getAppId();
        branchMarker = (branchCounter + 7) % 128;
        return appId;
    }

    /**
     * The call to getTemplateSettings() runs on both branches, but a value is returned only when
     * branchMarker + 79 is even.
     */
    private static unnamed.be.g templateSettingsOfAd(unnamed.be.c receiver) {
        int i = branchMarker + 79;
        branchCounter = i % 128;
        if ((i % 2 != 0 ? '<' : (char) 21) == 21) {
            unnamed.be.g templateSettings = receiver.getTemplateSettings();
            branchMarker = (branchCounter + 89) % 128;
            return templateSettings;
        }
        receiver.getTemplateSettings();
        throw null;
    }

    // Decodes a slice of the packed character table, optionally rotated, reversed and shifted.
    private static String unscrambleString(String bits, int[] params, boolean reverse) {
        // Every failure, including checked ones from getBytes, is rethrown unchanged through
        // sneakyThrow.
        try {
            // A null bits string leaves bytes null, which skips the per-bit pass below.
            byte[] bytes = (byte[]) (bits != null ? bits.getBytes("") : bits);
            // Holding the shared lock serialises decodes, because the loop index lives in a static
            // field that every caller writes.
            synchronized (TableDecoderState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                // The slice must lie within encodedChars, or arraycopy throws. params needs at
                // least four entries: offset, length, shift and rotation.
                System.arraycopy(table, offset, chars, 0, length);
                // Bit pass: each output is twice the table char, plus 1 when the flag byte is 1,
                // minus the previous output. For example, chars {3,5} with flags {1,0} give
                // 6+1-0=7 and then 10-0-7=3.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    TableDecoderState.position = 0;
                    char previous = 0;
                    while (TableDecoderState.position < length) {
                        if (bytes[TableDecoderState.position] == 1) {
                            // The bytes array must be at least length long, because it is indexed
                            // by the same position as chars.
                            decoded[TableDecoderState.position] = (char) ((chars[TableDecoderState.position] << 1) + 1 - previous);
                        } else {
                            decoded[TableDecoderState.position] = (char) ((chars[TableDecoderState.position] << 1) - previous);
                        }
                        previous = decoded[TableDecoderState.position];
                        TableDecoderState.position++;
                    }
                    chars = decoded;
                }
                // Left rotation by rotation places. For example, abcde rotated by 2 becomes cdeab:
                // the first two chars move to the end and the rest shift forward. A rotation
                // larger than length makes arraycopy throw.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // Reversal runs after rotation. For example, cdeab reversed becomes baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    TableDecoderState.position = 0;
                    while (TableDecoderState.position < length) {
                        reversed[TableDecoderState.position] = chars[(length - TableDecoderState.position) - 1];
                        TableDecoderState.position++;
                    }
                    chars = reversed;
                }
                // The shift is applied last and only when positive. It subtracts params[2] from
                // every char, so a shift of 3 turns 70 into 67.
                if (shift > 0) {
                    TableDecoderState.position = 0;
                    while (TableDecoderState.position < length) {
                        chars[TableDecoderState.position] = (char) (chars[TableDecoderState.position] - params[2]);
                        TableDecoderState.position++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler's rule that
            // the method must end.
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads getUrl() first, then tests the parity of branchMarker + 3 that was computed before the
     * read.
     */
    private static String readUrl(unnamed.be.d receiver) {
        int i = branchMarker + 3;
        branchCounter = i % 128;
        boolean odd = i % 2 != 0;
        String url = receiver.getUrl();
        if (odd) {
            int i2 = 61 / 0;
        }
        branchCounter = (branchMarker + 11) % 128;
        return url;
    }

    /**
     * Plain read of getCampaign(), with a counter update before and after it.
     */
    private static String readCampaign(unnamed.be.c receiver) {
        branchMarker = (branchCounter + 73) % 128;
        String campaign = receiver.getCampaign();
        branchMarker = (branchCounter + 57) % 128;
        return campaign;
    }

    /**
     * getReferenceId() is called on both branches, and only an odd branchCounter + 97 returns its
     * value.
     */
    private static String readReferenceId(emc receiver) {
        int i = branchCounter + 97;
        branchMarker = i % 128;
        if (i % 2 == 0) {
            receiver.getReferenceId();
            throw null;
        }
        return receiver.getReferenceId();
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is thrown
     * as is without being wrapped. The method always throws.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes characters by a fixed offset, then optionally rotates and reverses them.
    private static String unscrambleChars(int length, boolean reverse, int offset, String source, int rotation) {
        // A null source leaves sourceChars null, so any positive length then throws inside the
        // loop. The source must be at least length characters long.
        char[] sourceChars = (char[]) (source != null ? source.toCharArray() : source);
        // Serialised on ShiftDecoderState.lock, because position, current and rotation are static
        // fields shared by every call.
        synchronized (ShiftDecoderState.lock) {
            char[] chars = new char[length];
            ShiftDecoderState.position = 0;
            while (ShiftDecoderState.position < length) {
                ShiftDecoderState.current = sourceChars[ShiftDecoderState.position];
                // Each char becomes the source char plus offset minus charOffset. For example, a
                // source value of 100 with offset 190 gives 100 + 190 - 93 = 197, narrowed to
                // char.
                chars[ShiftDecoderState.position] = (char) (ShiftDecoderState.current + offset);
                chars[ShiftDecoderState.position] = (char) (chars[ShiftDecoderState.position] - charOffset);
                ShiftDecoderState.position++;
            }
            // Same left rotation as in unscrambleString: with length 4 and rotation 1, positions 1
            // to 3 move to the front and position 0 goes last.
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(copy, ShiftDecoderState.rotation, chars, 0, length - ShiftDecoderState.rotation);
            }
            // Reversal comes after rotation, so the two steps together are not the same as
            // rotating a reversed array.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.position = 0;
                while (ShiftDecoderState.position < length) {
                    reversed[ShiftDecoderState.position] = chars[(length - ShiftDecoderState.position) - 1];
                    ShiftDecoderState.position++;
                }
                chars = reversed;
            }
            return new String(chars);
        }
    }
}
