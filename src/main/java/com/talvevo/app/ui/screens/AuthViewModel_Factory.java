/*
 * Builds AuthViewModel instances from an AuthRepository and a MainRepository, each fetched from
 * its own provider when get() runs. This constructs the concrete object that
 * AuthViewModel_HiltModules binds into the ViewModel map as a plain ViewModel.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.AuthRepository;
import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<MainRepository> mainRepositoryProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<MainRepository> mainRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public AuthViewModel get() {
    // Both repositories are resolved on every call, so each new view model gets whatever instances
    // the providers return at that moment.
    return newInstance(authRepositoryProvider.get(), mainRepositoryProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<MainRepository> mainRepositoryProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, mainRepositoryProvider);
  }

  public static AuthViewModel newInstance(AuthRepository authRepository,
      MainRepository mainRepository) {
    // The argument order is auth repository then main repository, matching the AuthViewModel
    // constructor.
    return new AuthViewModel(authRepository, mainRepository);
  }
}
