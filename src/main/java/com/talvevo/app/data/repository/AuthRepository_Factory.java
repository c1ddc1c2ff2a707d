/*
 * Creates AuthRepository instances by resolving an ApiService and a PreferenceManager from their
 * providers and calling the AuthRepository constructor with them. create() wraps the two
 * providers. newInstance() serves callers that already hold both dependencies.
 */
package com.talvevo.app.data.repository;

import com.talvevo.app.data.api.ApiService;
import com.talvevo.app.utils.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public AuthRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public AuthRepository get() {
    // A new AuthRepository is built on every get(). This factory keeps no instance between calls,
    // so any sharing has to come from whatever wraps it.
    return newInstance(apiServiceProvider.get(), preferenceManagerProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new AuthRepository_Factory(apiServiceProvider, preferenceManagerProvider);
  }

  public static AuthRepository newInstance(ApiService apiService,
      PreferenceManager preferenceManager) {
    // No null check is needed, since a constructor call cannot yield null.
    return new AuthRepository(apiService, preferenceManager);
  }
}
