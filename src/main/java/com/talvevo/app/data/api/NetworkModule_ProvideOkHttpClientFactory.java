/*
 * Builds an OkHttpClient for the dependency graph from an Interceptor and an Android Context, each
 * drawn from its own provider. get() resolves both providers on every call, the interceptor first,
 * and delegates to the static method. That method forwards to
 * NetworkModule.INSTANCE.provideOkHttpClient and rejects a null result.
 */
package com.talvevo.app.data.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> authInterceptorProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Interceptor> authInterceptorProvider,
      Provider<Context> contextProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The argument order is interceptor then context, matching the static method and the module
    // signature.
    return provideOkHttpClient(authInterceptorProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Interceptor> authInterceptorProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Interceptor authInterceptor, Context context) {
    // A null client from the module fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, context));
  }
}
