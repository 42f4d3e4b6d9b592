/*
 * Vetoes writes to a Kotlin observable property while the linked DescriptorOptions is marked
 * readOnly. In that case beforeChange logs a warning and returns false, so the property keeps its
 * old value; otherwise every change passes.
 */
package unnamed;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ReadOnlyOptionsGuard extends ObservableProperty 
{
    public final DescriptorOptions options;

    public ReadOnlyOptionsGuard(Object initialValue, DescriptorOptions options) 
    {
        super(initialValue);
        this.options = options;
    }

    @Override
    public final boolean beforeChange(KProperty property, Object oldValue, Object newValue)
    {
        boolean allowed;
        
        // The flag is read on each write attempt, so changing options.readOnly later takes effect
        // at once.
        if (!options.readOnly) 
        {
            allowed = true;
        } 
        
        else 
        {
            CoroutineErrors.warn("Cannot modify readonly DescriptorRendererOptions");
            allowed = false;
        }

        return allowed;
    }
}
