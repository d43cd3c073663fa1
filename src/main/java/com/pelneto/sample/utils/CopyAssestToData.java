/*
 * Copies the bundled database out of the assets into the app's database path when constructed,
 * only if no file is there yet. Later runs therefore keep the copied file and every change made to
 * it.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Copies the database in the assets to the app's database path, unless a copy is there.
 */
public class CopyAssestToData {
    public static final String DATABASE_NAME = "vocabulary.db";

    public CopyAssestToData(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (!file.exists()) {
            // Creates the databases folder, which may not exist on a first run; Files.copy needs
            // it.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DATABASE_NAME)) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                // A failed copy is only logged, and the constructor still returns normally.
                Log.e("CopyAssestToData", e.toString());
            }
        }
    }
}
