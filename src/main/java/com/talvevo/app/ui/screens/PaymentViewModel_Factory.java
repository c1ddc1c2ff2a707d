/*
 * Creates PaymentViewModel objects from a MainRepository provider, resolving the repository only
 * when get() is called. The static newInstance() goes straight to the constructor for callers that
 * already hold a repository.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public PaymentViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // No instance is kept, so every call constructs a new PaymentViewModel.
    return newInstance(mainRepositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new PaymentViewModel_Factory(mainRepositoryProvider);
  }

  public static PaymentViewModel newInstance(MainRepository mainRepository) {
    return new PaymentViewModel(mainRepository);
  }
}
