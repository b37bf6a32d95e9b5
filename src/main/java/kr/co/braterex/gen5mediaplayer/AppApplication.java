/*
 * Supplies the Dagger component, built with this Application instance, from which
 * DaggerApplication performs its injection.
 */
package kr.co.braterex.gen5mediaplayer;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import kr.co.braterex.gen5mediaplayer.di.component.DaggerMediaPlayerComponent;

/**
 * Application: builds the Dagger component that injects the activities.
 */
public class AppApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerMediaPlayerComponent.builder().application(this).build();
    }
}
