/*
 * Enumerates the selectable beauty filters as constants, with Error first at ordinal zero.
 */
package unnamed;

public enum BeautyFilter {
    Error,
    Smooth,
    Smoother,
    Matte,
    Texture,
    Details,
    Sharpen,
    Structure,
    Glow,
    Whiten,
    Cleanse,
    Vibrance,
    BW,
    Lighten,
    Contour,
    Highlighter,
    Freckles,
    Glitter,
    Blur
}
