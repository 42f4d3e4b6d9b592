/*
 * Wraps an int mode that decides which values accepts lets through; three shared instances cover
 * modes 0, 1 and 2.
 */
package unnamed;

public final class FilterMode
{
    public final int mode;

    public static final FilterMode DISABLED        = new FilterMode(0);
    public static final FilterMode EXCLUDE_3_AND_5 = new FilterMode(1);
    public static final FilterMode ONLY_2          = new FilterMode(2);

    public FilterMode(int mode)
    {
        this.mode = mode;
    }

    public final boolean accepts(int value)
    {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return value != 3 && value != 5;
            // Any mode other than 0 or 1, for example 7, accepts only the value 2.
            default:
                return value == 2;
        }
    }
}
