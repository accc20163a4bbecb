/*
 * A no-argument Kotlin function object whose invoke builds a new BrowserApp; its single INSTANCE
 * is the initializer for BrowserApp.instanceLazy.
 */
package aa.youhou;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class InstanceFactory extends Lambda implements Function0 {

    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public Object invoke() {
        return new BrowserApp();
    }

    public InstanceFactory() {
        super(0);
    }
}
