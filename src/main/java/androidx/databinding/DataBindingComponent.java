package androidx.databinding;

/**
 * The component type that a Gradle build generates for the app; no layout here uses an instance
 * binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
