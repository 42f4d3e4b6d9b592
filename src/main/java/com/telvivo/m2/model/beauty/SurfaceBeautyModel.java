/*
 * Keeps drawing and slider state for beauty editing: a stroke Paint, a zero offset vector, and a
 * map from each adjustable effect to its slider value. setupslider fills that map with defaults
 * for three groups of effects. The premium map and set start empty and are not filled in this
 * class. An UndoRedoModel is created alongside it with the same Application.
 */
package com.telvivo.m2.model.beauty;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.lifecycle.AndroidViewModel;

import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.math.Vector2;
import com.telvivo.m2.model.UndoRedoModel;

import java.util.HashMap;
import java.util.HashSet;

final public class SurfaceBeautyModel extends AndroidViewModel {

    public final Paint paint;
    public final Vector2 offsetVector;
    public final HashMap<SurfaceEffectType,Integer> sliderMap;

    public final HashMap<SurfaceEffectType,Integer> premiumBeauty;
    final public HashSet<SurfaceEffectType> premiumSet;

    public final UndoRedoModel undoRedoModel;

    public SurfaceBeautyModel(Application application) {
        super(application);
        // The Paint draws outlines only, with anti-aliasing and rounded line ends, in the fixed
        // colour parsed from the hex string.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#2191f3"));

        offsetVector = new Vector2(0.0f, 0.0f);
        sliderMap = new HashMap<>();
        premiumBeauty = new HashMap<>();
        premiumSet = new HashSet<>();

        undoRedoModel = new UndoRedoModel(application);
    }

    /**
     * The map is cleared first, so each call is a full reset and any entry added since, including
     * keys not listed below, is dropped. Afterwards the map holds 30 entries: 9 tone adjustments,
     * 17 face-shape values and the last 4 group values.
     */
    final public void setupslider() {
        sliderMap.clear();

        for(SurfaceEffectType type : new SurfaceEffectType[]{SurfaceEffectType.Brightness,
                SurfaceEffectType.Exposure, SurfaceEffectType.Contrast, SurfaceEffectType.HighLights, SurfaceEffectType.Shadows, SurfaceEffectType.Saturation, SurfaceEffectType.Tint, SurfaceEffectType.Temperature, SurfaceEffectType.Clarity })
        {
            int value = 100;
            // Exposure, HighLights, Tint, Temperature and Clarity default to 0 and the rest to 100.
            switch (type)
            {
                case Exposure:
                case HighLights:
                case Tint:
                case Temperature:
                case Clarity: {
                    value = 0;
                    break;
                }
            }
            sliderMap.put(type, value);
        }

        for(SurfaceEffectType type : new SurfaceEffectType[]{SurfaceEffectType.EyesSizeUp, SurfaceEffectType.EyesWidthUp,
                SurfaceEffectType.EyesHeightUp, SurfaceEffectType.EyesDistanceUp, SurfaceEffectType.NoseSizeUp, SurfaceEffectType.NoseWidthUp, SurfaceEffectType.NoseHeightUp, SurfaceEffectType.LipsSizeUp,
                SurfaceEffectType.LipsWidthUp, SurfaceEffectType.LipsHeightUp, SurfaceEffectType.LipsTopBottom, SurfaceEffectType.FaceWidthUp, SurfaceEffectType.FaceHeightUp,
                SurfaceEffectType.FaceChinUp, SurfaceEffectType.FaceJawUp, SurfaceEffectType.FaceSlimUp, SurfaceEffectType.TeethUp })
        {
            // Every face-shape entry starts at 100 except TeethUp, which starts at 0.
            int value = type == SurfaceEffectType.TeethUp ? 0 : 100;
            sliderMap.put(type, value);
        }

        // All four of these entries share the same default of 100, with no exceptions.
        for(SurfaceEffectType type : new SurfaceEffectType[]{SurfaceEffectType.Reshape, SurfaceEffectType.Refine, SurfaceEffectType.Resize, SurfaceEffectType.Restore })
        {
            int value = 100;
            sliderMap.put(type, value);
        }

    }

}
