package app.di2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per screen component: the module methods it marks are held by the subcomponent
 * that injects the screen.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureScope {
}
