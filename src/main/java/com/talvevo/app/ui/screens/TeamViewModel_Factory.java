/*
 * Creates TeamViewModel instances from a MainRepository pulled from its provider at get() time.
 * newInstance() runs the constructor directly when a repository is already available.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public TeamViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public TeamViewModel get() {
    // The factory holds only the provider, so every call returns a new view model.
    return newInstance(mainRepositoryProvider.get());
  }

  public static TeamViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new TeamViewModel_Factory(mainRepositoryProvider);
  }

  public static TeamViewModel newInstance(MainRepository mainRepository) {
    return new TeamViewModel(mainRepository);
  }
}
