/*
 * Interface whose single method returns an int count.
 */
package unnamed;

public interface Countable {
    public int count();
}
