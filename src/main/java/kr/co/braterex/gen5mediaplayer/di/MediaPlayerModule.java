package kr.co.braterex.gen5mediaplayer.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import kr.co.braterex.gen5mediaplayer.MiddleActivity;
import kr.co.braterex.gen5mediaplayer.di.module.GenPlayerDelegateModule;
import kr.co.braterex.gen5mediaplayer.di.scope.PerActivity;

/**
 * App module: the player delegate and the activities that are injected.
 */
@Module(includes = GenPlayerDelegateModule.class)
public abstract class MediaPlayerModule {

    @PerActivity
    @ContributesAndroidInjector
    abstract MiddleActivity contributeMiddleActivity();
}
