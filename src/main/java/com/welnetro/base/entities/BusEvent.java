package com.welnetro.base.entities;

/**
 *	Abstract implementation of Bus Event entity
 *	Provide generalization about entity
 */

public abstract class BusEvent extends BaseEntity
{
}
