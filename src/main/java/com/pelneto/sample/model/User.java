/*
 * Holds the id read from the local user table; it cannot change once made.
 */
package com.pelneto.sample.model;

/**
 * The user stored on this device.
 */
public class User {
    public final String id;

    public User(String id) {
        this.id = id;
    }
}
