/*
 * Provider for ApiConfig that resolves a Context from contextProvider on each get and passes it to
 * the module's provideApiEndpoint.
 */
package sd.lemon.app.di;

import android.content.Context;

import app.config2.ApiConfig;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideApiEndpointFactory implements Provider<ApiConfig> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideApiEndpointFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiConfig get() {
    // Runs the module method again on every call; this class keeps no instance between calls.
    return provideApiEndpoint(module, contextProvider.get());
  }

  public static AppModule_ProvideApiEndpointFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideApiEndpointFactory(module, contextProvider);
  }

  public static ApiConfig provideApiEndpoint(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here, even though the module method
    // lacks @NonNull.
    return Preconditions.checkNotNull(instance.provideApiEndpoint(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
