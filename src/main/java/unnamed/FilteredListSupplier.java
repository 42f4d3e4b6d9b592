/*
 * Supplies a list when invoked, in a mode fixed by the constructor. Built from a list alone, it
 * returns that same list. Built with a marker, it resolves each element and returns a new
 * ArrayList holding the non-null results in their original order. The marker argument only selects
 * the mode and is never stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FilteredListSupplier implements Function0 {

    public final List<?> items;
    public final int mode;

    public FilteredListSupplier(List<?> list) {
        this.mode = 1;
        this.items = list;
    }

    public FilteredListSupplier(List<?> items, FilterToken marker) {
        this.mode = 0;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        List<?> items = this.items;
        switch (mode) {
            case 0: {
                Iterable iterable = (Iterable) (List) items;
                ArrayList result = new ArrayList();

                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    // Each element is cast to both ResponseSource and ResponseBuilder, so any
                    // other element type throws ClassCastException.
                    ResponseSource next = (ResponseSource) iterator.next();

                    ResponseBuilder provider = (ResponseBuilder) next;
                    Object resolved = FaceMaskManagerFactory.resolve((ResponseBuilder) provider);
                    if (resolved != null) {
                        result.add(resolved);
                    }
                }

                return result;
            }
            default: {
                return items;
            }
        }
    }
}
