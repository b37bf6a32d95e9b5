/*
 * Declares the singleton-scoped Dagger component that combines the Android support injection
 * module with MediaPlayerModule and injects a DaggerApplication. Its builder receives the
 * AppApplication instance before build() creates the object graph.
 */
package kr.co.braterex.gen5mediaplayer.di.component;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.android.support.DaggerApplication;

import javax.inject.Singleton;

import kr.co.braterex.gen5mediaplayer.AppApplication;
import kr.co.braterex.gen5mediaplayer.di.MediaPlayerModule;

/**
 * Component of Dagger.
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class
        , MediaPlayerModule.class
})
public interface MediaPlayerComponent extends AndroidInjector<DaggerApplication> {

    @Component.Builder
    interface Builder {

        /**
         * Makes the passed AppApplication available for injection throughout the graph.
         */
        @BindsInstance
        Builder application(AppApplication application);

        MediaPlayerComponent build();
    }
}
