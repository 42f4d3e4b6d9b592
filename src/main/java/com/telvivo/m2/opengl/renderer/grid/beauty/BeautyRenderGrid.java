/*
 * Base for grid deformers that warp a flat array of vertex coordinates in place through a
 * FormulaEffect. Each drawGrid calls startIndex first, which resets the cursor and loads both
 * centers from the effect's positions. It then walks the cells, advancing index by two per vertex
 * and passing the x and y slots to the effect's distortion methods.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;
import com.telvivo.m2.math.beauty.BeautyPositions;

import java.util.Objects;

public abstract class BeautyRenderGrid {

    /**
     * Leaves effect null, so getEffect and startIndex throw; only a subclass that never touches
     * the effect, such as EmptyRenderGrid, can use it.
     */
    public BeautyRenderGrid() {
    }

    public BeautyRenderGrid(FormulaEffect mEffect) {
        this.effect = mEffect;
        this.index = 0;
    }

    public Vector2 leftCenter = new Vector2();
    public Vector2 rightCenter = new Vector2();
    public FormulaEffect effect;

    // Position of the next x coordinate in the vertex array; each vertex takes two floats (x, y).
    public int index;

    public abstract void drawGrid(float[] vertexArray, float row, float column);

    public final FormulaEffect getEffect() {
        return Objects.requireNonNull(effect);
    }

    /**
     * Must run at the start of every draw; without the reset, a second call would continue past
     * where the previous one stopped.
     */
    public final void startIndex () {
        index = 0;
        BeautyPositions positions = Objects.requireNonNull(getEffect().baseBeautyConfig.positions);
        leftCenter = positions.leftCenter;
        rightCenter = Objects.requireNonNull(getEffect().baseBeautyConfig.positions).rightCenter;
    }
}
