/*
 * Enumerates two component kinds, FLOAT32 and UINT8, with ordinals 0 and 1.
 */
package unnamed;

public enum ComponentType {

    FLOAT32,
    UINT8,
}
