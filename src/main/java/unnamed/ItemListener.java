package unnamed;

/**
 * Adds no members. It only fixes the callback's type argument to ItemState.
 */
public interface ItemListener extends SequenceableLoader.Callback<ItemState> {
    }
