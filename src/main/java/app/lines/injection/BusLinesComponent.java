/*
 * Component for the bus lines screen whose constructor creates four chained DoubleCheck providers;
 * each provider's get() pulls its dependency from the previous one, so the first inject constructs
 * service, repository, use case and presenter in that order, and later injects reuse them.
 * Retrofit from busApiRx2, the error converter, the RxJava 2 schedulers and the session come from
 * the AppComponent, everything else from LinesModule.
 */
package app.lines.injection;

import app.busline.presenter.BusLinesFragment;
import app.busline.presenter.LinesPresenter;
import app.config2.Session;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import sd.lemon.app.di.AppComponent;
import sd.lemon.bus.data.line.LineRetrofitService;
import sd.lemon.bus.domain.line.GetLinesUseCase;
import sd.lemon.bus.domain.line.LineRepository;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Wires BusLinesFragment through LinesModule: Retrofit service, repository, use case, presenter,
 * each built once per component.
 */
public final class BusLinesComponent implements LinesComponent {

    private Provider<LinesPresenter> linesPresenter;

    private BusLinesComponent(final LinesModule module, final AppComponent appComponent) {
        final Provider<LineRetrofitService> lineRetrofitService = DoubleCheck.provider(new Provider<LineRetrofitService>() {
            @Override
            public LineRetrofitService get() {
                // The service is created from the Retrofit that busApiRx2() returns; a null there
                // throws NullPointerException with this message at first use.
                Retrofit retrofit = Preconditions.checkNotNull(appComponent.busApiRx2(), "Cannot return null from a non-@Nullable component method");
                return Preconditions.checkNotNull(module.provideLineRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<LineRepository> lineRepository = DoubleCheck.provider(new Provider<LineRepository>() {
            @Override
            public LineRepository get() {
                Converter<ResponseBody, ApiErrorResponse> converter = Preconditions.checkNotNull(appComponent.responseBodyConverter(), "Cannot return null from a non-@Nullable component method");
                // lineRetrofitService.get() returns the cached service, so the repository uses
                // this component's single service instance.
                return Preconditions.checkNotNull(module.provideLineRepository(lineRetrofitService.get(), converter), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        final Provider<GetLinesUseCase> getLinesUseCase = DoubleCheck.provider(new Provider<GetLinesUseCase>() {
            @Override
            public GetLinesUseCase get() {
                return Preconditions.checkNotNull(module.provideGetLinesUseCase(lineRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.linesPresenter = DoubleCheck.provider(new Provider<LinesPresenter>() {
            @Override
            public LinesPresenter get() {
                // These lookups run on each call to this get(), but DoubleCheck calls it only
                // until it first succeeds, so later injects never read them again.
                Scheduler uiThread = Preconditions.checkNotNull(appComponent.uiThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Scheduler ioThread = Preconditions.checkNotNull(appComponent.ioThreadRx2(), "Cannot return null from a non-@Nullable component method");
                Session session = Preconditions.checkNotNull(appComponent.session(), "Cannot return null from a non-@Nullable component method");
                // Order is use case, UI scheduler, IO scheduler, session; the two schedulers share
                // one type, so a swap would still compile.
                return Preconditions.checkNotNull(module.provideLinesPresenter(getLinesUseCase.get(), uiThread, ioThread, session), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BusLinesFragment inject(BusLinesFragment fragment) {
        // Every fragment injected by the same component receives the one cached presenter.
        fragment.presenter = linesPresenter.get();
        return fragment;
    }

    public static final class Builder {
        private LinesModule linesModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder linesModule(LinesModule linesModule) {
            // A null argument throws NullPointerException at this setter rather than at build().
            this.linesModule = Preconditions.checkNotNull(linesModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public BusLinesComponent build() {
            if (linesModule == null) {
                // A missing LinesModule is replaced with a new one; only the AppComponent is
                // required.
                linesModule = new LinesModule();
            }
            // Throws IllegalStateException if appComponent(...) was never called, before any
            // provider is created.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new BusLinesComponent(linesModule, appComponent);
        }
    }
}
