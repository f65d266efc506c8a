package da.english.grammar;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

// Robolectric leaves classes of packages named "kotlin." to the system class loader; the app's
// activities live in kotlin.sequences, so they must be loaded (and see Android) like the rest.
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws Exception {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        return builder.build();
    }
}
