/*
 * Declares one method that takes a TalveVoMessagingService so a component can inject it.
 */
package com.talvevo.app.utils;

public interface TalveVoMessagingService_GeneratedInjector {
  void injectTalveVoMessagingService(TalveVoMessagingService talveVoMessagingService);
}
