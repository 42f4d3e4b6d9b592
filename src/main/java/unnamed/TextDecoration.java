package unnamed;

/**
 * Written from its users (PriorityConstants): the three constants it reads, PRIMARY, SECONDARY and
 * FALLBACK. The other files that name TextDecoration use it as Compose's FontWeight (BOLD, medium,
 * new TextDecoration(1000)); they are not pointed here.
 */
public enum TextDecoration {
    PRIMARY,
    SECONDARY,
    FALLBACK
}
