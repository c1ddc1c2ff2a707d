package com.talvevo.app.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RewardsViewModel_HiltModules {
  private RewardsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps RewardsViewModel's class key to this binding, so a map lookup returns it typed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RewardsViewModel.class)
    public abstract ViewModel binds(RewardsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. Only the key records RewardsViewModel in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RewardsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
