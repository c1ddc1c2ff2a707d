/*
 * Builds PlansViewModel instances, taking a MainRepository from the stored provider each time
 * get() runs. newInstance() does the same construction without a provider.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlansViewModel_Factory implements Factory<PlansViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public PlansViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public PlansViewModel get() {
    // Each call yields a new PlansViewModel; nothing is cached in the factory.
    return newInstance(mainRepositoryProvider.get());
  }

  public static PlansViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new PlansViewModel_Factory(mainRepositoryProvider);
  }

  public static PlansViewModel newInstance(MainRepository mainRepository) {
    return new PlansViewModel(mainRepository);
  }
}
