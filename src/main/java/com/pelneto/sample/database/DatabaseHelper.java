/*
 * A single shared instance runs queries against Application.database, which must be open before
 * any method is called. Each query closes its cursor through try-with-resources.
 */
package com.pelneto.sample.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelneto.sample.Application;
import com.pelneto.sample.model.User;
import com.pelneto.sample.model.Vocabulary;

/**
 * Reads and writes Application.database.
 */
public class DatabaseHelper {
    private static final DatabaseHelper instance = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public User getUser() {
        try (Cursor cursor = Application.database.rawQuery("SELECT id FROM user LIMIT 1", null)) {
            // Only the first row of the user table is read; an empty table gives null.
            return cursor.moveToFirst() ? new User(cursor.getString(0)) : null;
        }
    }

    public void insertVocabulary(Vocabulary vocabulary) {
        ContentValues values = new ContentValues();
        values.put("name", vocabulary.name);
        values.put("your_mean", vocabulary.your_mean);
        values.put("category", vocabulary.category);
        // favourite is a boolean, which SQLite stores as 1 or 0.
        values.put("favourite", vocabulary.favourite);
        values.put("spell", vocabulary.spell);
        values.put("example1", vocabulary.example1);
        values.put("mean_example1", vocabulary.mean_example1);
        Application.database.insert("vocabulary", null, values);
    }

    public Vocabulary getRandomVocabulary() {
        // Sorting by RANDOM() picks one row at random; only name and your_mean are read, so the
        // other fields of the returned word keep their defaults.
        try (Cursor cursor = Application.database.rawQuery("SELECT name, your_mean FROM vocabulary ORDER BY RANDOM() LIMIT 1", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Vocabulary vocabulary = new Vocabulary();
            vocabulary.name = cursor.getString(0);
            vocabulary.your_mean = cursor.getString(1);
            return vocabulary;
        }
    }
}
