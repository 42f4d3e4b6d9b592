/*
 * Package-private interface for anything that can report a ResultType.
 */
package unnamed;

interface ResultSource {
    ResultType getResult();
}
