/*
 * Implements Dagger's MembersInjector to set a TalveVoMessagingService's preferenceManager field.
 * The Provider is stored when the injector is built, either through the constructor or through
 * create. Each injectMembers call asks the Provider for a value and hands it to the static
 * injectPreferenceManager.
 */
package com.talvevo.app.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalveVoMessagingService_MembersInjector implements MembersInjector<TalveVoMessagingService> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  public TalveVoMessagingService_MembersInjector(
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<TalveVoMessagingService> create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new TalveVoMessagingService_MembersInjector(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(TalveVoMessagingService instance) {
    // get() is called on each injection, so every instance receives whatever the provider returns
    // at that moment.
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectPreferenceManager(TalveVoMessagingService instance,
      PreferenceManager preferenceManager) {
    // The field is assigned directly, so it cannot be private in TalveVoMessagingService.
    instance.preferenceManager = preferenceManager;
  }
}
