/*
 * Interface for a table that maps SortableEntry patterns to float weights, readable by key or by
 * index, with add, put, normalise, scale and clear operations.
 */
package unnamed;

public interface WeightTable {
    boolean contains(SortableEntry pattern);

    SortableEntry getKey(int index);

    float getWeight(SortableEntry pattern);

    float getWeightAt(int index);

    float getWeightOrDefault(SortableEntry pattern, boolean includeDefaults);

    void addWeight(SortableEntry pattern, float weight);

    void clear();

    void put(SortableEntry pattern, float weight, boolean defaultsIncluded);

    void normalize();

    float weightFor(WeightRow context, boolean defaultsIncluded);

    void scaleWeights(float scale);

    int size();
}
