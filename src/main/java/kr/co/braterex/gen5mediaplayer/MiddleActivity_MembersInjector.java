/*
 * Dagger members injector for MiddleActivity. injectMembers first sets the base activity's Android
 * injector, then writes a delegate taken from its provider into the activity's field. Each
 * injection calls get on both providers, so the providers' scope decides whether instances are
 * shared between activities. The static create and injectDelegate methods let a generated
 * component build this injector or set the field directly.
 */
package kr.co.braterex.gen5mediaplayer;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import kr.co.braterex.gen5mediaplayer.genplayer.GenPlayerStarterDelegate;

public final class MiddleActivity_MembersInjector implements MembersInjector<MiddleActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GenPlayerStarterDelegate> delegateProvider;

  public MiddleActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GenPlayerStarterDelegate> delegateProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<MiddleActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GenPlayerStarterDelegate> delegateProvider) {
    return new MiddleActivity_MembersInjector(androidInjectorProvider, delegateProvider);
  }

  @Override
  public void injectMembers(MiddleActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());

    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is not private.
   */
  public static void injectDelegate(MiddleActivity instance, GenPlayerStarterDelegate delegate) {
    instance.delegate = delegate;
  }
}
