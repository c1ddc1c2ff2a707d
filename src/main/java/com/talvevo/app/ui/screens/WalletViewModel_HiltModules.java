package com.talvevo.app.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps WalletViewModel's class key to this binding, so a map lookup returns it typed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WalletViewModel.class)
    public abstract ViewModel binds(WalletViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. Only the key matters for the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WalletViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
