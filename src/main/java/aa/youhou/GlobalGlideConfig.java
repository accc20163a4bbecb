/*
 * An empty Glide AppGlideModule, so Glide keeps its default configuration.
 */
package aa.youhou;

import com.bumptech.glide.module.AppGlideModule;
public final class GlobalGlideConfig extends AppGlideModule {
}
