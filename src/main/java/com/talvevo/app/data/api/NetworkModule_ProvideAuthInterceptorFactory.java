/*
 * Supplies the dependency graph with an OkHttp Interceptor. It takes a PreferenceManager from its
 * provider and hands it to NetworkModule.INSTANCE.provideAuthInterceptor. get() resolves the
 * provider on each call. The static provideAuthInterceptor lets callers that already hold a
 * PreferenceManager skip the provider.
 */
package com.talvevo.app.data.api;

import com.talvevo.app.utils.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public Interceptor get() {
    // Nothing is cached here, so each call asks the provider again and invokes the module method
    // again.
    return provideAuthInterceptor(preferenceManagerProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(preferenceManagerProvider);
  }

  public static Interceptor provideAuthInterceptor(PreferenceManager preferenceManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // interceptor never enters the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(preferenceManager));
  }
}
