/*
 * Int-backed value whose shared Unspecified constant wraps -1.
 */
package unnamed;

public final class UnspecifiedSize extends IntValueBase
{
	public UnspecifiedSize(int i) {
		super(i);
	}

	public static final UnspecifiedSize Unspecified = new UnspecifiedSize(-1);
}
