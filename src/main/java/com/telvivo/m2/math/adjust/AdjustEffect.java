/*
 * A FormulaEffect subclass whose three distortion overrides all throw NotImplementedError, so any
 * call to distortion, distortionA or distortionB fails at runtime.
 */
package com.telvivo.m2.math.adjust;

import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import kotlin.NotImplementedError;

public final class AdjustEffect extends FormulaEffect
{
    @Override
    public Vector2 distortion(Vector2 pixel, Vector2 a, Vector2 b)
    {
        // Kotlin's NotImplementedError extends Error, not Exception, so a catch (Exception)
        // handler around these calls will not intercept it.
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void distortionA(float[] pixelsPair, int offset, int count, Vector2 a)
    {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void distortionB(float[] pixelsPair, int offset, int count, Vector2 b)
    {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

}
