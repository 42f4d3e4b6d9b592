package unnamed

/**
 * Written from its user (HorizontalCrossAxisAlignment): it only extends it; it declares nothing.
 */
abstract class CrossAxisAlignmentBase
