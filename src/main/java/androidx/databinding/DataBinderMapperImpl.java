package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It starts from the app's mapper; MergedDataBinderMapper adds
 * the mappers that one collects (the SDK's and the base adapters'), each class once.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new vn.ralletix.manga.ba.chay.DataBinderMapperImpl());
  }
}
