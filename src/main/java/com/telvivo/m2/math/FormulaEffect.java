/*
 * Base for face-warp effects: each subclass fills in distortionA and distortionB, while this class
 * caches the rotation and strength math they share. setBaseSculptConfig stores a config built from
 * its argument and calls initangle, which derives the face-angle sines and cosines, two 2x2
 * matrices, the rotated left and right centers and a squared radius from it. Until then
 * baseSculptConfig is null, so initangle and the oval tests need it set first. createEffect maps
 * an enum value to a concrete subclass and stamps the type on it, and equality and hashing use
 * only that type and prioritySort.
 */
package com.telvivo.m2.math;

import androidx.annotation.NonNull;

import com.telvivo.m2.core_common.model.Vector;
import com.telvivo.m2.math.hair.HairEffect;
import com.telvivo.m2.math.retouch.RetouchEffect;
import com.telvivo.m2.math.sculpt.BaseSculptConfig;
import com.telvivo.m2.math.sculpt.eyes.EyesHeightUp;
import com.telvivo.m2.math.sculpt.eyes.EyesPositionUp;
import com.telvivo.m2.math.sculpt.eyes.EyesSizeUp;
import com.telvivo.m2.math.sculpt.eyes.EyesWidthUp;
import com.telvivo.m2.math.sculpt.face.FaceChinUp;
import com.telvivo.m2.math.sculpt.face.FaceJawUp;
import com.telvivo.m2.math.sculpt.face.FaceSlimUp;
import com.telvivo.m2.math.sculpt.face.FaceWidthUp;
import com.telvivo.m2.math.sculpt.lips.LipsHeightUp;
import com.telvivo.m2.math.sculpt.lips.LipsSizeMouth;
import com.telvivo.m2.math.sculpt.lips.LipsSizeTopBottom;
import com.telvivo.m2.math.sculpt.lips.LipsWidthUp;
import com.telvivo.m2.math.sculpt.nose.NoseSizeUp;
import com.telvivo.m2.math.sculpt.nose.NoseTipUp;
import com.telvivo.m2.math.sculpt.nose.NoseWidthUp;
import com.telvivo.m2.math.sculpt.teeth.TeethUpEffect;

import java.util.Objects;

public abstract class FormulaEffect {
    /**
     * Math.PI narrowed to float; initangle uses it for the pi/2 offset in sinPiAngle and
     * cosPiAngle.
     */
    public final float pi;
    /**
     * Holds sin(pi/2 + faceAngle), which equals cos(faceAngle) up to float rounding; cosPiAngle
     * likewise equals -sin(faceAngle).
     */
    public float sinPiAngle;
    public float cosPiAngle;
    public float cosFaceAngleFloat;
    public float sinFaceAngleFloat;
    /**
     * Set to 1.57 minus faceAngle, close to pi/2 minus the face angle; cosFaceAngle and
     * sinFaceAngle hold its cosine and sine in double precision.
     */
    public double angle;
    public double cosFaceAngle;
    public double sinFaceAngle;
    /**
     * Strength that rotateStrenghtMatrix2x2 applies along its axis; it is read only in initangle,
     * so changing it leaves the matrix stale until initangle runs again.
     */
    public float str;
    public float strenghtangle;
    /**
     * Final references; initangle rewrites their four cells in place rather than replacing the
     * arrays.
     */
    public final float[][] rotateStrenghtMatrix2x2;
    public final float[][] rotateFaceAngleMatrix2x2;
    /**
     * Defaults to 1 in both constructors and is one of the two fields equals and hashCode look at.
     */
    public int prioritySort;
    /**
     * Squares of distortionRadiusA and distortionRadiusB from the config.
     */
    public float distSquareA;
    public float distSquareB;
    public BaseSculptConfig baseSculptConfig;
    public Vector rotatedLeftLocation;
    public Vector rotatedRightLocation;
    public SurfaceEffectType effectType;

    public abstract void distortionA(float[] array, int x, int y, Vector start);

    public abstract void distortionB(float[] array, int x, int y, Vector start);

    /**
     * Recomputes the cached angle data from baseSculptConfig, str and the extra angle cor, and
     * throws if no config has been set because it dereferences baseSculptConfig. The strength axis
     * lies at cor + 1.57 - faceAngle and the face rotation at 1.57 - faceAngle.
     */
    public void initangle(float cor) {
        this.angle = 1.57f - this.baseSculptConfig.faceAngle;
        this.strenghtangle = cor + 1.57f - this.baseSculptConfig.faceAngle;
        float cos = (float) Math.cos(this.strenghtangle);
        float sin = (float) Math.sin(this.strenghtangle);
        double v = this.str;
        double dcos = cos;
        double dsin = sin;
        // Builds I + (str - 1) u uT with u = (cos, sin): vectors along u are scaled by str and
        // vectors perpendicular to u are unchanged. For example str = 2 and strenghtangle = 0 give
        // [[2, 0], [0, 1]], doubling x and keeping y.
        this.rotateStrenghtMatrix2x2[0][0] = (float) ((v - 1.0) * dcos * dcos + 1.0);
        this.rotateStrenghtMatrix2x2[0][1] = (float) ((v - 1.0) * dcos * dsin);
        this.rotateStrenghtMatrix2x2[1][0] = (float) ((v - 1.0) * dcos * dsin);
        this.rotateStrenghtMatrix2x2[1][1] = (float) ((v - 1.0) * dsin * dsin + 1.0);
        // Counter-clockwise rotation by angle, laid out as [[cos, -sin], [sin, cos]].
        this.rotateFaceAngleMatrix2x2[0][0] = (float) Math.cos(this.angle);
        this.rotateFaceAngleMatrix2x2[0][1] = -(float) Math.sin(this.angle);
        this.rotateFaceAngleMatrix2x2[1][0] = (float) Math.sin(this.angle);
        this.rotateFaceAngleMatrix2x2[1][1] = (float) Math.cos(this.angle);
        this.cosFaceAngle = Math.cos(this.angle);
        this.sinFaceAngle = Math.sin(this.angle);
        this.cosFaceAngleFloat = (float) Math.cos(this.baseSculptConfig.faceAngle);
        this.sinFaceAngleFloat = (float) Math.sin(this.baseSculptConfig.faceAngle);
        this.sinPiAngle = (float) Math.sin(this.pi / 2.0 + this.baseSculptConfig.faceAngle);
        this.cosPiAngle = (float) Math.cos(this.pi / 2.0 + this.baseSculptConfig.faceAngle);
        // Rotates the left and right centers by faceAngle itself, not by angle; for example
        // faceAngle = pi/2 maps a center at (1, 0) to about (0, 1).
        this.rotatedLeftLocation = new Vector((this.baseSculptConfig.positions.leftCenter.x * this.cosFaceAngleFloat - this.baseSculptConfig.positions.leftCenter.y * this.sinFaceAngleFloat), (this.baseSculptConfig.positions.leftCenter.x * this.sinFaceAngleFloat + this.baseSculptConfig.positions.leftCenter.y * this.cosFaceAngleFloat));
        this.rotatedRightLocation = new Vector((this.baseSculptConfig.positions.rightCenter.x * this.cosFaceAngleFloat - this.baseSculptConfig.positions.rightCenter.y * this.sinFaceAngleFloat), (this.baseSculptConfig.positions.rightCenter.x * this.sinFaceAngleFloat + this.baseSculptConfig.positions.rightCenter.y * this.cosFaceAngleFloat));
        // Only distSquareB is refreshed here; distSquareA changes only in setBaseSculptConfig.
        this.distSquareB = this.baseSculptConfig.distortionRadiusB * this.baseSculptConfig.distortionRadiusB;
    }

    /**
     * True when (x, y) lies strictly inside the axis-aligned ellipse around ovalCenter with
     * semi-axes ovalLeft.ovalWidth and ovalLeft.ovalHeight, so edge points return false. Width 10,
     * height 5 and offset (6, 3) give 0.36 + 0.36 = 0.72, inside. A zero width or height makes
     * every point fail, since the division yields infinity or NaN.
     */
    public boolean isInOvalA(float x, float y, Vector ovalCenter) {
        float a = this.baseSculptConfig.ovalLeft.ovalWidth;
        float b = this.baseSculptConfig.ovalLeft.ovalHeight;
        float f = x - ovalCenter.x;
        float dy = y - ovalCenter.y;
        return dy / b * (dy / b) + f / a * (f / a) < 1.0f;
    }

    /**
     * Same formula and the same ovalLeft sizes as isInOvalA.
     */
    public boolean isInOvalB(float x, float y, Vector ovalCenter) {
        float a = this.baseSculptConfig.ovalLeft.ovalWidth;
        float b = this.baseSculptConfig.ovalLeft.ovalHeight;
        float f = x - ovalCenter.x;
        float dy = y - ovalCenter.y;
        return dy / b * (dy / b) + f / a * (f / a) < 1.0f;
    }

    /**
     * Same strict ellipse test but sized by ovalCenter, so a point exactly one semi-axis from
     * center along an axis counts as outside.
     */
    public boolean isInHalfCenter(float x, float y, Vector center) {
        float dx = (x - center.x) / this.baseSculptConfig.ovalCenter.ovalWidth;
        float dy = (y - center.y) / this.baseSculptConfig.ovalCenter.ovalHeight;
        return dx * dx + dy * dy < 1.0f;
    }

    /**
     * Keeps a new BaseSculptConfig built from the argument rather than the argument itself.
     * initangle(0) runs with the current str, so str must be set before this call for the strength
     * matrix to use it. The squared radii are taken from the argument.
     */
    public void setBaseSculptConfig(BaseSculptConfig baseSculptConfig) {
        this.baseSculptConfig = new BaseSculptConfig(baseSculptConfig);
        this.initangle(0);
        this.distSquareA = baseSculptConfig.distortionRadiusA * baseSculptConfig.distortionRadiusA;
        this.distSquareB = baseSculptConfig.distortionRadiusB * baseSculptConfig.distortionRadiusB;
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only for the same runtime class, effectType and prioritySort; config, str and
        // cached math are ignored, so two effects with different settings still collide in sets
        // and maps.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormulaEffect effect = (FormulaEffect) o;
        return this.prioritySort == effect.prioritySort && this.effectType == effect.effectType;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent.
        return Objects.hash(this.effectType, this.prioritySort);
    }

    @Override
    public final String toString() {
        // Concatenation gives the effectType's string form, or "null" while effectType is unset.
        return "" + this.effectType;
    }

    /**
     * Ordinals 1, 39 and any above 55 reach default and throw, and adding or reordering
     * SurfaceEffectType constants shifts the mapping. Several ordinals share one class, 8 to 24
     * all becoming RetouchEffect and many others EmptyEffect, so effectType is what tells such
     * instances apart.
     */
    @NonNull
    public static FormulaEffect createEffect(SurfaceEffectType effect) {
        FormulaEffect sculptEffect;
        // Dispatch by the enum's declaration position
        switch (effect.ordinal()) {
            case 0:
            case 2:
            case 26:
            case 54:
            case 55:
                sculptEffect = new EmptyEffect();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                sculptEffect = new EmptyEffect();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                sculptEffect = new RetouchEffect();
                break;
            case 25:
                sculptEffect = new EmptyEffect();
                break;
            case 27:
                sculptEffect = new EyesSizeUp();
                break;
            case 28:
                sculptEffect = new EyesWidthUp();
                break;
            case 29:
                sculptEffect = new EyesHeightUp();
                break;
            case 30:
                sculptEffect = new EyesPositionUp();
                break;
            case 31:
                sculptEffect = new NoseSizeUp();
                break;
            case 32:
                sculptEffect = new NoseWidthUp();
                break;
            case 33:
                sculptEffect = new NoseTipUp();
                break;
            case 34:
                sculptEffect = new LipsSizeMouth();
                break;
            case 35:
                sculptEffect = new LipsSizeTopBottom();
                break;
            case 36:
                sculptEffect = new LipsWidthUp();
                break;
            case 37:
                sculptEffect = new LipsHeightUp();
                break;
            case 38:
                sculptEffect = new FaceWidthUp();
                break;
            case 40:
                sculptEffect = new FaceChinUp();
                break;
            case 41:
                sculptEffect = new FaceJawUp();
                break;
            case 42:
                sculptEffect = new FaceSlimUp();
                break;
            case 43:
                sculptEffect = new TeethUpEffect();
                break;
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
                sculptEffect = new EmptyEffect();
                break;
            case 53:
                sculptEffect = new HairEffect();
                break;
            default:
                throw new RuntimeException("wrong ef" + effect);
        }
        // Overwrites the type a subclass constructor may have set, so ordinal 25 yields an
        // EmptyEffect whose effectType is that ordinal's constant rather than Empty.
        sculptEffect.effectType = effect;
        return sculptEffect;
    }

    /**
     * Leaves effectType and baseSculptConfig null; createEffect sets the type afterwards, and
     * setBaseSculptConfig must run before initangle or the oval tests.
     */
    public FormulaEffect() {
        this.pi = (float) Math.PI;
        this.sinPiAngle = 0;
        this.cosPiAngle = 0;
        this.cosFaceAngleFloat = 0;
        this.sinFaceAngleFloat = 0;
        this.angle = 0;
        this.cosFaceAngle = 0;
        this.sinFaceAngle = 0;
        this.str = 0;
        this.strenghtangle = 0;
        this.rotateStrenghtMatrix2x2 = new float[2][2];
        this.rotateFaceAngleMatrix2x2 = new float[2][2];
        this.prioritySort = 1;
        this.distSquareA = 0;
        this.distSquareB = 0;

        this.rotatedLeftLocation = new Vector();
        this.rotatedRightLocation = new Vector();
    }

    /**
     * Same defaults as the no-argument constructor, with effectType set up front.
     */
    public FormulaEffect(SurfaceEffectType type) {
        this.pi = (float) Math.PI;
        this.sinPiAngle = 0;
        this.cosPiAngle = 0;
        this.cosFaceAngleFloat = 0;
        this.sinFaceAngleFloat = 0;
        this.angle = 0;
        this.cosFaceAngle = 0;
        this.sinFaceAngle = 0;
        this.str = 0;
        this.strenghtangle = 0;
        this.rotateStrenghtMatrix2x2 = new float[2][2];
        this.rotateFaceAngleMatrix2x2 = new float[2][2];
        this.prioritySort = 1;
        this.distSquareA = 0;
        this.distSquareB = 0;

        this.rotatedLeftLocation = new Vector();
        this.rotatedRightLocation = new Vector();
        this.effectType = type;
    }
}
