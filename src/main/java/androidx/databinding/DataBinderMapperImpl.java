package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges this app's mapper, which brings in the mappers it
 * depends on. Written by hand, since no data-binding processor runs over this code. The app's
 * mapper is added by name, so it is loaded when a binding is first asked for.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The package name: the merged mapper appends ".DataBinderMapperImpl" to it.
        addMapper("com.telvivo.m2");
    }
}
