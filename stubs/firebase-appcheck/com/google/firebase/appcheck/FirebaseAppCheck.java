// Stand-in for Firebase App Check (firebase-appcheck), which no registry here serves: only the
// members the app calls. It holds the provider factory installed for the default FirebaseApp.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAppCheck {
  private static final Map<String, FirebaseAppCheck> INSTANCES = new HashMap<>();

  private AppCheckProviderFactory providerFactory;

  /** Throws IllegalStateException, as FirebaseApp does, before the default app is initialised. */
  public static synchronized FirebaseAppCheck getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseAppCheck());
  }

  /**
   * Only stored: unlike the library, no provider is made from it.
   */
  public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
    providerFactory = factory;
  }
}
