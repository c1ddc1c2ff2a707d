/*
 * Constructs RewardsViewModel objects from a MainRepository obtained through the stored provider
 * whenever get() is called. newInstance() is the direct path for callers that already have a
 * repository.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsViewModel_Factory implements Factory<RewardsViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public RewardsViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public RewardsViewModel get() {
    // The repository is resolved per call and the factory keeps no view model, so each get()
    // returns a new one.
    return newInstance(mainRepositoryProvider.get());
  }

  public static RewardsViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new RewardsViewModel_Factory(mainRepositoryProvider);
  }

  public static RewardsViewModel newInstance(MainRepository mainRepository) {
    return new RewardsViewModel(mainRepository);
  }
}
