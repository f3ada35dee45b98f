/*
 * Builds BusMainActivity's presenter lazily and injects it. The constructor wraps a provider in
 * DoubleCheck. The first injection pulls the UI and IO RxJava2 schedulers and the session from
 * appComponent and hands them to busModule; every later injection from the same component gets
 * that same presenter. Builder.build supplies a default BusModule and requires an AppComponent.
 */
package bus;

import app.bus.di.BusMainActivityMembersInjector;
import app.bus.di.BusMainPresenter;
import app.config2.Session;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import sd.lemon.app.di.AppComponent;
import sd.lemon.bus.main.BusMainActivity;

/**
 * Wires BusMainActivity: one BusMainPresenter per component, built by BusModule from the RxJava2
 * schedulers and the session of appComponent.
 */
public final class BusComponent implements BusMainComponent {

    private Provider<BusMainPresenter> busMainPresenter;

    private BusComponent(final BusModule busModule, final AppComponent appComponent) {
        // DoubleCheck keeps the first result, so busModule is asked for a presenter at most once
        // per component instance. Each checkNotNull turns a null from appComponent or busModule
        // into a NullPointerException with its message, thrown before the presenter is built.
        this.busMainPresenter = DoubleCheck.provider(new Provider<BusMainPresenter>() {
            @Override
            public BusMainPresenter get() {
                Scheduler uiThread = Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Scheduler ioThread = Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Session session = Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
                return Preconditions.checkNotNull(busModule.provideBusMainPresenter(uiThread, ioThread, session), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BusMainActivity injectBusMainActivity(BusMainActivity activity) {
        // Each call hands over the presenter cached by the DoubleCheck provider, so injecting
        // twice passes the same instance.
        BusMainActivityMembersInjector.injectActivityField(activity, busMainPresenter.get());
        return activity;
    }

    public BusMainActivity inject(BusMainActivity activity) {
        return injectBusMainActivity(activity);
    }

    public static final class Builder {
        private BusModule busModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder busModule(BusModule busModule) {
            this.busModule = Preconditions.checkNotNull(busModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public BusComponent build() {
            // A missing BusModule falls back to a no-argument instance. Only appComponent is
            // mandatory, and checkBuilderRequirement throws IllegalStateException when it was
            // never set.
            if (busModule == null) {
                busModule = new BusModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new BusComponent(busModule, appComponent);
        }
    }
}
