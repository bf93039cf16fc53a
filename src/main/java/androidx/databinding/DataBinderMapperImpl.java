/*
 * Registers exactly one mapper, the application's own, so DataBindingUtil's lookups of generated
 * bindings resolve through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. It hands every lookup on to the
 * app's mapper, which adds the library mappers it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new pk.gov.norvovio.neirvone.DataBinderMapperImpl());
  }
}
