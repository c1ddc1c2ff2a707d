/*
 * Builds OrdersViewModel objects from a MainRepository drawn from its provider when get() runs.
 * newInstance() calls the same constructor when the repository is already at hand.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersViewModel_Factory implements Factory<OrdersViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public OrdersViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public OrdersViewModel get() {
    // Yields a new view model per call; the factory stores nothing but the provider.
    return newInstance(mainRepositoryProvider.get());
  }

  public static OrdersViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new OrdersViewModel_Factory(mainRepositoryProvider);
  }

  public static OrdersViewModel newInstance(MainRepository mainRepository) {
    return new OrdersViewModel(mainRepository);
  }
}
