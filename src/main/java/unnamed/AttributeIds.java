/*
 * Holds three public arrays of attribute resource IDs; final fixes only the array references, so
 * their elements stay writable.
 */
package unnamed;

/**
 * 스타일 속성 리소스 ID 배열.
 */
public abstract class AttributeIds {
    public static final int[] styleableAttrs = {
        16842755,
        2130968578,
        2130968999,
        2130969000,
        2130969976,
    };

    public static final int[] extraAttrs = {
        2130969627,
    };

    public static final int[] optionalAttrs = {
        2130969222,
    };
}
