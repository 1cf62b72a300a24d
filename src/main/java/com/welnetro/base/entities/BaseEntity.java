package com.welnetro.base.entities;

/**
 * Common supertype of the app's entities (bus events, responses, calendar data); it adds no members.
 */
public abstract class BaseEntity {
}
