package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges this app's mapper, which brings in the mappers it
 * depends on. Written by hand in the form the data-binding processor gives it, since no processor
 * runs over this code.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telvivo.m2.DataBinderMapperImpl());
    }
}
