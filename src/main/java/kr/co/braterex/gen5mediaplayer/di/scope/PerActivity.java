package kr.co.braterex.gen5mediaplayer.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger Scope(PerActivity).
 */

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
