/*
 * Marks the main-thread scheduler provider. Runtime retention keeps the mark visible to
 * reflection.
 */
package sd.lemon.app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UiThreadScheduler {
}
