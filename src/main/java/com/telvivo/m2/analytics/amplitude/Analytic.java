package com.telvivo.m2.analytics.amplitude;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import java.nio.FloatBuffer;

/**
 * Geometry and screen helpers shared by the face math, the grids and the old editor views.
 */
public final class Analytic {

    private Analytic() {
    }

    public static float distance(PointF a, PointF b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Hermite smoothstep of x over [0, 1]: 0 below 0, 1 above 1, 3x² - 2x³ between.
     */
    public static float smoothstep(float x) {
        float t = Math.max(0f, Math.min(1f, x));
        return t * t * (3f - 2f * t);
    }

    /**
     * Angle of the line from a to b, in degrees from the x axis, in (-180, 180].
     */
    public static float calcRotationAngleInDegrees(PointF a, PointF b) {
        return calcRotationAngleInDegrees(a.x, a.y, b.x, b.y);
    }

    public static float calcRotationAngleInDegrees(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public static PointF centerBetween(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f);
    }

    /**
     * a * b + c * d, e.g. dot(dx, dx, dy, dy) is the squared length of (dx, dy).
     */
    public static float dot(float a, float b, float c, float d) {
        return a * b + c * d;
    }

    /**
     * The scale a matrix applies along x, rotation included.
     */
    public static float currentScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public static float dip(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean hasReadStoragePermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     */
    public static void launchPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Writes (x, y) at the start of buffer and rewinds it, ready for glUniform2fv.
     */
    public static void setVector(FloatBuffer buffer, float x, float y) {
        buffer.position(0);
        buffer.put(x);
        buffer.put(y);
        buffer.position(0);
    }
}
