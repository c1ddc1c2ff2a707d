/*
 * Creates MainRepository objects from a single ApiService provider, passing the resolved service
 * straight to the constructor.
 */
package com.talvevo.app.data.repository;

import com.talvevo.app.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public MainRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainRepository get() {
    // Each call resolves ApiService anew and returns a new repository; the provider is the
    // factory's only state.
    return newInstance(apiServiceProvider.get());
  }

  public static MainRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new MainRepository_Factory(apiServiceProvider);
  }

  public static MainRepository newInstance(ApiService apiService) {
    return new MainRepository(apiService);
  }
}
