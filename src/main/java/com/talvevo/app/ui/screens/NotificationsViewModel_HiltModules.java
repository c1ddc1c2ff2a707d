/*
 * Hooks NotificationsViewModel into Hilt's ViewModel map with a pair of modules keyed by the same
 * class literal. BindsModule, in ViewModelComponent, maps that key to the NotificationsViewModel
 * instance typed as ViewModel. KeyModule, in ActivityRetainedComponent, records the key in the key
 * set. Both LazyClassKey values name NotificationsViewModel, and they have to match.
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

@OriginatingElement(topLevelClass = NotificationsViewModel.class)
public final class NotificationsViewModel_HiltModules {
  /**
   * The private constructor means this outer class serves only as a holder for the two nested
   * modules.
   */
  private NotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NotificationsViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
