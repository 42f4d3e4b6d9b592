/*
 * Abstract subclass of BaseDataClass that declares no members of its own.
 */
package unnamed;

public abstract class BaseViewModel extends BaseDataClass {
}
