package com.pelneto.sample.model;

/**
 * The user stored on this device, whose id the service knows.
 */
public class User {
    public String id;
}
