/*
 * Lists OrdersViewModel in Hilt's view-model registry. BindsModule, installed in
 * ViewModelComponent, adds the OrdersViewModel instance to the ViewModel map under its class key.
 * KeyModule, installed in ActivityRetainedComponent, adds the same key to the key set. The two
 * LazyClassKey entries have to agree for the view model to be found.
 */
package com.talvevo.app.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = OrdersViewModel.class)
public final class OrdersViewModel_HiltModules {
  private OrdersViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OrdersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrdersViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrdersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only the map entry for the key; the key itself is what the key set is
      // for.
      return true;
    }
  }
}
