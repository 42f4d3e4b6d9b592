/*
 * Mutable holder of tuning values and face geometry for beauty effects, with every field public
 * and read or written directly by callers. The constructors set differing subsets of the multiply,
 * padding and distortion values, and any field they skip keeps Java's zero or null default or its
 * declared initializer. The copy constructor duplicates the scalars but shares most object fields
 * with its source.
 */
package com.telvivo.m2.math.beauty;

import android.graphics.PointF;
import android.graphics.RectF;

import com.telvivo.m2.render.face.FacePoints;

import java.util.ArrayList;
import java.util.Objects;

public final class BaseBeautyConfig
{
    public float multiply;
    public float multiplyA;
    public float multiplyB;
    public float widthPadding;
    public float heightPadding;
    //distance
    public float distortionRadius = 0.64f;
    public float distortionMight =  0.016f;

    public float distortionMightA =  0.016f;
    public float distortionMightB =  0.016f;

    public float distortionRadiusA =  0.64f;
    public float distortionRadiusB =  0.64f;

    //face
    public BeautyOval ovalLeft = new BeautyOval();
    public BeautyOval ovalRight = new BeautyOval();
    public BeautyOval ovalCenter = new BeautyOval();
    public BeautyPositions positions;
    public BeautyPositions guiPoints;
    public ArrayList<PointF> teethPoints = new ArrayList<>();
    public ArrayList<PointF> faceContour = new ArrayList<>();
    public RectF faceRect = new RectF();
    public RectF faceBoundingBox = new RectF();
    public boolean isLandScape;
    public FacePoints facePoints;
    public float faceAngle;
    public float lensSizeWidth;
    public float lensSizeHeight;
    public float lensSizeWidthA;
    public float lensSizeHeightA;
    public float lensSizeWidthB;
    public float lensSizeHeightB;


    public BaseBeautyConfig(){

    }

    /**
     * eyeSize is stored in widthPadding, while heightPadding, multiplyA, multiplyB and all
     * geometry fields keep their defaults.
     */
    public BaseBeautyConfig(float multiply, float eyeSize, float distortionRadius, float distortionMight) {
        this.multiply = multiply;
        widthPadding = eyeSize;
        this.distortionRadius = distortionRadius;
        this.distortionMight = distortionMight;
    }

    public BaseBeautyConfig(float multiply, float widthPadding) {
        this.multiply = multiply;
        this.widthPadding = widthPadding;
    }

    public BaseBeautyConfig(float multiply, float multiplyA, float multiplyB) {
        this.multiply = multiply;
        this.multiplyA = multiplyA;
        this.multiplyB = multiplyB;
    }

    public BaseBeautyConfig(float multiply, float widthPadding, float heightPadding, float distortionRadius, float distortionMight) {
        this.multiply = multiply;
        this.widthPadding = widthPadding;
        this.heightPadding = heightPadding;
        this.distortionRadius = distortionRadius;
        this.distortionMight = distortionMight;
    }

    public BaseBeautyConfig(float multiply) {
        this.multiply = multiply;
    }

    /**
     * The ovals, positions, guiPoints, faceRect, faceBoundingBox and facePoints become shared
     * references, so mutating one of them, for example faceRect.set, changes both configs. Only
     * the two point lists are new, and they still hold the same PointF objects.
     */
    public BaseBeautyConfig(BaseBeautyConfig config) {
        multiply = config.multiply;
        multiplyA = config.multiplyA;
        multiplyB = config.multiplyB;

        heightPadding = config.heightPadding;
        widthPadding = config.widthPadding;
        distortionRadius = config.distortionRadius;
        distortionMight = config.distortionMight;

        distortionRadiusA = config.distortionRadiusA;
        distortionRadiusB = config.distortionRadiusB;
        distortionMightA = config.distortionMightA;
        distortionMightB = config.distortionMightB;

        ovalLeft = config.ovalLeft;
        ovalRight = config.ovalRight;
        ovalCenter = config.ovalCenter;
        positions = config.positions;
        guiPoints = config.guiPoints;
        isLandScape = config.isLandScape;
        teethPoints.clear();
        teethPoints.addAll(config.teethPoints);
        faceContour.addAll(config.faceContour);
        faceRect = config.faceRect;
        faceAngle = config.faceAngle;
        lensSizeHeight = config.lensSizeHeight;
        lensSizeWidth = config.lensSizeWidth;
        lensSizeHeightA = config.lensSizeHeightA;
        lensSizeWidthA = config.lensSizeWidthA;
        lensSizeHeightB = config.lensSizeHeightB;
        lensSizeWidthB = config.lensSizeWidthB;
        faceBoundingBox = config.faceBoundingBox;
        // Throws NullPointerException when the source has no facePoints, so a config built by any
        // other constructor cannot be copied until facePoints is assigned.
        facePoints = Objects.requireNonNull(config.facePoints);
    }
}
