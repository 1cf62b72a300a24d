package com.welnetro.base.entities;

/**
 * Common base of the entity and event classes (BusEvent and the old responses/entities extend it);
 * none of them uses a member of it.
 */
public abstract class BaseEntity {
}
