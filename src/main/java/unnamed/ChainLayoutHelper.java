/*
 * Measures children for a chain helper and turns its layout state into anchor connections.
 * measureWidth and measureHeight report a child's size on one axis, and for percent sizing they
 * re-measure the child through setChildBounds, which writes the measurer's results back onto the
 * widget. applyConstraints runs the base class step and then branches on chainStyle. Styles 0, 1
 * and 3 hand the work to the WidgetRow objects in helpers. Style 2 links grid heads from
 * horizontalChain and verticalChain and ties every other cell to them.
 */
package unnamed;

import java.util.ArrayList;

// Places its widgets in a single chain, in wrapped chains or in a grid.
public final class ChainLayoutHelper extends VirtualLayoutBase {
    public int horizontalEnd;
    /**
     * Scratch parameters reused by every setChildBounds call; its fields are overwritten each time
     * and read straight after measuring.
     */
    public MeasureParams measure;
    /**
     * Filled from the parent container the first time setChildBounds finds it null, then reused.
     */
    public WidgetMeasurer measurer;
    public int firstHorizontalStyle;
    public int firstVerticalStyle;
    public int horizontalStyle;
    public int verticalStyle;
    public int horizontalAlignment;
    public int verticalAlignment;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public float horizontalBias;
    public float verticalBias;
    public float horizontalSpacingRatio;
    public float verticalSpacingRatio;
    /**
     * This field and verticalGap are the margins between consecutive column heads and between
     * consecutive row heads of the grid.
     */
    public int horizontalGap;
    public int verticalGap;
    public int maxElementsWrap;
    public int wrapCount;
    /**
     * Selects the applyConstraints branch: 0 uses one row, 1 and 3 use every row in helpers, 2
     * builds the grid, and any other value connects nothing.
     */
    public int chainStyle;
    public int lastHorizontalStyle;
    // 0: row orientation, 1: column orientation
    public int orientation;
    /**
     * Rows used by chain styles 0, 1 and 3; style 0 uses only the first.
     */
    public ArrayList<WidgetRow> helpers;

    // the first element of each row of the grid
    public Widget[] verticalChain;
    // the first element of each column of the grid
    public Widget[] horizontalChain;

    // number of columns and rows of the grid
    public int[] chainSizes;

    // the elements inside the chain
    public Widget[] elements;

    // number of elements in the chain
    public int elementCount;

    /**
     * This pair gives the top margin of the first grid row head and the bottom margin of the last
     * one.
     */
    public int verticalPaddingStart;
    public int verticalPaddingEnd;
    public int horizontalPaddingStart;
    public int horizontalPaddingEnd;
    public int verticalStart;
    public int verticalEnd;

    // whether the layout needs to be recalculated
    public boolean needsLayout;

    public int horizontalStart;

    /**
     * Returns the current height unless the vertical behavior is 3. With behavior 3, mode 0 yields
     * 0. Mode 2 takes a share of size (0.5 of 400 gives 200) and re-measures the child when that
     * differs from its height. Mode 3 computes width × dimensionRatio + 0.5 and truncates (101 ×
     * 1.5 = 151.5, plus 0.5 gives 152). Any other mode keeps the current height.
     */
    public final int measureHeight(final Widget widget, final int size) {
        if (widget == null) {
            return 0;
        }
        if (widget.dimensionBehaviors[1] != 3) {
            return widget.getHeight();
        }
        final int mode = widget.matchHeightMode;
        if (mode == 0) {
            return 0;
        }
        if (mode == 2) {
            final int height = (int)(widget.matchHeightPercent * size);
            if (height != widget.getHeight()) {
                widget.measured = true;
                // Horizontal behavior and width stay as they are, while vertical behavior 1 is
                // passed with the computed height; the measured values then overwrite the widget's
                // size.
                this.setChildBounds(widget.dimensionBehaviors[0], widget.getWidth(), 1, height, widget);
            }
            return height;
        }
        if (mode == 1) {
            return widget.getHeight();
        }
        if (mode != 3) {
            return widget.getHeight();
        }
        return (int)(widget.getWidth() * widget.dimensionRatio + 0.5f);
    }

    /**
     * Mirrors measureHeight on the horizontal axis: the percent case uses matchWidthPercent ×
     * size, and the ratio case uses height × dimensionRatio, so height 80 with ratio 0.5 gives
     * (int)(40.5) = 40.
     */
    public final int measureWidth(final Widget widget, final int size) {
        if (widget == null) {
            return 0;
        }
        if (widget.dimensionBehaviors[0] != 3) {
            return widget.getWidth();
        }
        final int mode = widget.matchWidthMode;
        if (mode == 0) {
            return 0;
        }
        if (mode == 2) {
            final int width = (int)(widget.matchWidthPercent * size);
            if (width != widget.getWidth()) {
                widget.measured = true;
                this.setChildBounds(1, width, widget.dimensionBehaviors[1], widget.getHeight(), widget);
            }
            return width;
        }
        if (mode == 1) {
            return widget.getWidth();
        }
        if (mode != 3) {
            return widget.getWidth();
        }
        return (int)(widget.getHeight() * widget.dimensionRatio + 0.5f);
    }

    /**
     * Passes both behaviors and dimensions to the measurer, then copies the measured width,
     * height, baseline flag and baseline distance onto the widget. The parent is cast to
     * WidgetContainer to borrow its measurer.
     */
    public final void setChildBounds(final int horizontalBehavior, final int horizontalDimension, final int verticalBehavior, final int verticalDimension, final Widget widget) {
        final MeasureParams measure = this.measure;
        WidgetMeasurer measurer;
        // take the measurer from the parent when none is set yet
        while (true) {
            measurer = this.measurer;
            if (measurer != null) {
                break;
            }
            final Widget parent = this.parent;
            if (parent == null) {
                break;
            }
            this.measurer = ((WidgetContainer)parent).measurer;
        }
        measure.horizontalBehavior = horizontalBehavior;
        measure.verticalBehavior = verticalBehavior;
        measure.horizontalDimension = horizontalDimension;
        measure.verticalDimension = verticalDimension;
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
    }

    @Override
    public final void invalidateChildren() {
        for (int i = 0; i < this.widgetCount; ++i) {
            final Widget widget = this.widgets[i];
            if (widget != null) {
                widget.inVirtualLayout = true;
            }
        }
    }

    @Override
    public final void applyConstraints(final Solver solver, final boolean optimize) {
        final ArrayList<WidgetRow> helpers = this.helpers;
        super.applyConstraints(solver, optimize);
        final Widget parent = this.parent;
        // Right-to-left comes only from a parent container; with no parent the layout runs
        // left-to-right.
        final boolean rtl = parent != null && ((WidgetContainer)parent).rtl;
        int size = 0;
        switch (this.chainStyle) {
            case 3: {
                size = helpers.size();
                int n = 0;
                // Each row gets its index, the direction, and whether it is the last row.
                while (n < size) {
                    ((WidgetRow)helpers.get(n)).createConstraints(n, rtl, n == size - 1);
                    ++n;
                }
                break;
            }
            case 2: {
                if (this.chainSizes != null && this.horizontalChain != null && this.verticalChain != null) {
                    // Old anchors are cleared first so connections from an earlier pass do not
                    // survive; only the first elementCount elements are reset.
                    for (int i = 0; i < this.elementCount; ++i) {
                        this.elements[i].resetAnchors();
                    }
                    final int[] chainSizes = this.chainSizes;
                    final int columns = chainSizes[0];
                    final int rows = chainSizes[1];
                    float bias = this.firstHorizontalBias;
                    // shared by the column and the row pass
                    Widget previous = null;
                    // Links column heads left to right. In right-to-left mode the heads are
                    // visited from the last column and the first bias is mirrored, so 0.3 becomes
                    // 0.7.
                    for (int column = 0; column < columns; ++column) {
                        int index;
                        if (rtl) {
                            index = columns - column - 1;
                            bias = 1.0f - this.firstHorizontalBias;
                        }
                        else {
                            index = column;
                        }
                        final Widget widget = this.horizontalChain[index];
                        if (widget != null) {
                            final Anchor start = widget.left;
                            // 8: gone
                            if (widget.visibility != 8) {
                                if (column == 0) {
                                    widget.connect(start, this.left, this.verticalStart);
                                    widget.horizontalChainStyle = this.firstHorizontalStyle;
                                    widget.horizontalBiasPercent = bias;
                                }
                                if (column == columns - 1) {
                                    widget.connect(widget.right, this.right, this.verticalEnd);
                                }
                                // Consecutive heads are joined both ways: the later head's start
                                // goes to the earlier end with the gap, and the earlier end goes
                                // back to that start, which forms the chain.
                                if (column > 0 && previous != null) {
                                    final Anchor previousEnd = previous.right;
                                    widget.connect(start, previousEnd, this.horizontalGap);
                                    previous.connect(previousEnd, start, 0);
                                }
                                // Only visible heads become previous, so a gone head is bridged
                                // and the next visible head links to the last visible one.
                                previous = widget;
                            }
                        }
                    }
                    // Links row heads top to bottom in the same way, using the vertical gap and
                    // the vertical paddings.
                    int row = 0;
                    while (row < rows) {
                        final Widget widget = this.verticalChain[row];
                        if (widget != null) {
                            final Anchor start = widget.top;
                            if (widget.visibility != 8) {
                                if (row == 0) {
                                    widget.connect(start, this.top, this.verticalPaddingStart);
                                    widget.verticalChainStyle = this.firstVerticalStyle;
                                    widget.verticalBiasPercent = this.firstVerticalBias;
                                }
                                if (row == rows - 1) {
                                    widget.connect(widget.bottom, this.bottom, this.verticalPaddingEnd);
                                }
                                if (row > 0 && previous != null) {
                                    final Anchor previousEnd = previous.bottom;
                                    widget.connect(start, previousEnd, this.verticalGap);
                                    previous.connect(previousEnd, start, 0);
                                }
                                previous = widget;
                            }
                        }
                        ++row;
                    }
                    for (int column = 0; column < columns; ++column) {
                        for (int cell = 0; cell < rows; ++cell) {
                            // Row-major by default, column-major for orientation 1: with 3 columns
                            // and 2 rows, column 1 and cell 1 give index 4 row-major, or 3
                            // column-major.
                            int index = cell * columns + column;
                            if (this.orientation == 1) {
                                index = column * rows + cell;
                            }
                            final Widget[] elements = this.elements;
                            // Indices past the end of the array are skipped, which covers a partly
                            // filled last row or column.
                            if (index < elements.length) {
                                final Widget widget = elements[index];
                                if (widget != null && widget.visibility != 8) {
                                    final Widget columnHead = this.horizontalChain[column];
                                    final Widget rowHead = this.verticalChain[cell];
                                    // Every other visible cell takes its column head's left and
                                    // right and its row head's top and bottom, with no margin.
                                    if (widget != columnHead) {
                                        widget.connect(widget.left, columnHead.left, 0);
                                        widget.connect(widget.right, columnHead.right, 0);
                                    }
                                    if (widget != rowHead) {
                                        widget.connect(widget.top, rowHead.top, 0);
                                        widget.connect(widget.bottom, rowHead.bottom, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                size = helpers.size();
                int n = 0;
                while (n < size) {
                    ((WidgetRow)helpers.get(n)).createConstraints(n, rtl, n == size - 1);
                    ++n;
                }
                break;
            }
            case 0: {
                // Style 0 connects only the first row and passes it as the last row, so it closes
                // the chain.
                if (helpers.size() > 0) {
                    ((WidgetRow)helpers.get(0)).createConstraints(0, rtl, true);
                    break;
                }
                break;
            }
        }
        // Cleared for every chain style, including values that no case handles.
        this.needsLayout = false;
    }
}
