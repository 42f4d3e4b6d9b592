/*
 * Origin value that tags an editor tool as dynamic for one category. Equality and hash code depend
 * only on that category.
 */
package com.telvivo.core_common.model;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.core_common.model.EditorCategoryTypes;

public final class DynamicCategory implements EditorToolTypes.Origin {

    public final EditorCategoryTypes category;

    public DynamicCategory(EditorCategoryTypes category) {
        this.category = category;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Two instances are equal only when they hold the identical category reference.
        return (other instanceof DynamicCategory) && this.category == ((DynamicCategory) other).category;
    }

    public final int hashCode() {
        // The category must be non-null here, since its hashCode is called directly.
        return this.category.hashCode();
    }

    public final String toString() {
        return "Dynamic(category=" + this.category + ")";
    }
}
