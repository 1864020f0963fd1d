/*
 * Runtime field marker; ConfigInstances reads and writes the static field carrying it that is
 * typed as its own class.
 */
package net.elrano.slimesapi.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SlimesConfig {
}
