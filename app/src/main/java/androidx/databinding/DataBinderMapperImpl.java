package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this name: it merges the app's mapper, which in turn
 * brings in the translations library's and the base adapters' (the class the data-binding compiler writes for an app).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new pro.dorlevia.pod.euvic.DataBinderMapperImpl());
  }
}
