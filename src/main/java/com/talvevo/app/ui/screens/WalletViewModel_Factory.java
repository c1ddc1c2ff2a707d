/*
 * Builds WalletViewModel objects from a MainRepository resolved through the provider on each
 * get(). newInstance() skips the provider when the repository is already in hand.
 */
package com.talvevo.app.ui.screens;

import com.talvevo.app.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  public WalletViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    // A new WalletViewModel is constructed per call; no instance is retained here.
    return newInstance(mainRepositoryProvider.get());
  }

  public static WalletViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new WalletViewModel_Factory(mainRepositoryProvider);
  }

  public static WalletViewModel newInstance(MainRepository mainRepository) {
    return new WalletViewModel(mainRepository);
  }
}
