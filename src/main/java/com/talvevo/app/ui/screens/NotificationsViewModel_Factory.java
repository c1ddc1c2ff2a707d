/*
 * Produces NotificationsViewModel instances from a MainRepository and a PreferenceManager. Each is
 * resolved from its own provider inside get() and passed to the constructor in that order.
 * create() stores the two providers. newInstance() skips them for callers that already hold both
 * dependencies.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;
import com.talvevo.app.utils.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public NotificationsViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // The repository comes first and preferences second, which is the order the constructor takes.
    return newInstance(mainRepositoryProvider.get(), preferenceManagerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new NotificationsViewModel_Factory(mainRepositoryProvider, preferenceManagerProvider);
  }

  public static NotificationsViewModel newInstance(MainRepository mainRepository,
      PreferenceManager preferenceManager) {
    // A direct constructor call, so the result is never null and no precondition check is applied.
    return new NotificationsViewModel(mainRepository, preferenceManager);
  }
}
