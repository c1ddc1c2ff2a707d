package com.talvevo.app.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps PaymentViewModel's class key to this binding, so a map lookup returns it typed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public abstract ViewModel binds(PaymentViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. Only the key records PaymentViewModel in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
