/*
 * Property-reference adapter over one StateProperty. invoke reads the current value through get on
 * every call, while create and asObservable both return the property itself.
 */
package unnamed;

public final class StateValueProvider extends PropertyReferenceBase implements PropertyReference.Getter {
    public final StateProperty $this_asObservable;

    public StateValueProvider(StateProperty property) {
        this.$this_asObservable = property;
    }

    @Override
    public final PropertyInfo create() {
        return this.$this_asObservable;
    }

    @Override
    public final Object invoke() {
        return this.$this_asObservable.get();
    }

    @Override
    public final ObservableState asObservable() {
        return this.$this_asObservable;
    }
}
