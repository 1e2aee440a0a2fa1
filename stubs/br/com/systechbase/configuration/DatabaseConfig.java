// Stand-in for the maker's private library br.com.systechbase: starts the default Firebase app
// with the Google application default credentials (GOOGLE_APPLICATION_CREDENTIALS).
package br.com.systechbase.configuration;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.IOException;

public class DatabaseConfig {

    public static void initializeApp() throws IOException {
        if (FirebaseApp.getApps().isEmpty()) {
            FirebaseApp.initializeApp(FirebaseOptions.builder()
                    .setCredentials(GoogleCredentials.getApplicationDefault())
                    .build());
        }
    }
}
