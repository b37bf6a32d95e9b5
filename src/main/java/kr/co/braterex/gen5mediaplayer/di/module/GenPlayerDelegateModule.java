/*
 * Binds the AbsStarterDelegate interface to GenPlayerStarterDelegate under @Singleton, so within
 * the component every request for the interface gets the same delegate instance.
 */
package kr.co.braterex.gen5mediaplayer.di.module;

import dagger.Binds;
import dagger.Module;

import fcl.data.AbsStarterDelegate;

import javax.inject.Singleton;

import kr.co.braterex.gen5mediaplayer.genplayer.GenPlayerStarterDelegate;

@Module
public abstract class GenPlayerDelegateModule {

    @Singleton
    @Binds
    abstract AbsStarterDelegate bindsAbsStarterDelegate(GenPlayerStarterDelegate delegate);
}
