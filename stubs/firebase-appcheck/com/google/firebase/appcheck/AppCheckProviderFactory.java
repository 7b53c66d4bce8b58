// Stand-in for Firebase App Check (firebase-appcheck), which no registry here serves.
package com.google.firebase.appcheck;

/** Makes the provider that attests this app to Firebase's back ends. */
public interface AppCheckProviderFactory {
}
