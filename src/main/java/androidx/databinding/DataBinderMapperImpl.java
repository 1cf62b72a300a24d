/*
 * MergedDataBinderMapper consults every added mapper; here the only one is the app package's
 * mapper, added at construction.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data-binding compiler would generate it): it
 * hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welnetro.ahisab.DataBinderMapperImpl());
    }
}
