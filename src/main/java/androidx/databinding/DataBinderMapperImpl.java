package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil loads by this name (a Gradle build would generate it); it
 * hands each layout on to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app module's mapper is added, so only its layouts resolve.
    addMapper(new com.cyrilio.ringtone.DataBinderMapperImpl());
  }
}
