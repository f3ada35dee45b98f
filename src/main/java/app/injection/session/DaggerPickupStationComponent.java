/*
 * Nothing is read from the AppComponent when the component is built; the first inject runs the
 * lookups and the presenter construction inside DoubleCheck, and later injects return the cached
 * presenter. build() supplies a SessionModule when none was set but throws if the AppComponent is
 * missing.
 */
package app.injection.session;

import app.config2.Session;

import bus.pickup.PickupStationFragment;
import bus.pickup.PickupStationPresenter;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import sd.lemon.app.di.AppComponent;

/**
 * Wires PickupStationFragment: one PickupStationPresenter per component, built by SessionModule
 * from the RxJava2 schedulers and the session of appComponent.
 */
public final class DaggerPickupStationComponent implements FragmentInjector {

    private Provider<PickupStationPresenter> presenterProvider;

    private DaggerPickupStationComponent(final SessionModule module, final AppComponent appComponent) {
        this.presenterProvider = DoubleCheck.provider(new Provider<PickupStationPresenter>() {
            @Override
            public PickupStationPresenter get() {
                // A null from any of these three component methods throws NullPointerException
                // with the given message before providePresenter is called.
                Scheduler uiThread = Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Scheduler ioThread = Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Session session = Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
                // uiThread is passed before ioThread; both are io.reactivex Schedulers, so the
                // compiler would not catch them being swapped.
                return Preconditions.checkNotNull(module.providePresenter(uiThread, ioThread, session), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PickupStationFragment inject(PickupStationFragment fragment) {
        fragment.presenter = presenterProvider.get();
        return fragment;
    }

    public static final class Builder {
        private SessionModule sessionModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder sessionModule(SessionModule sessionModule) {
            // A null argument fails here with NullPointerException, so build() only ever sees an
            // unset module, never a null one passed in.
            this.sessionModule = Preconditions.checkNotNull(sessionModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FragmentInjector build() {
            if (sessionModule == null) {
                sessionModule = new SessionModule();
            }
            // Throws IllegalStateException when appComponent(...) was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerPickupStationComponent(sessionModule, appComponent);
        }
    }
}
