package com.welnetro.ahisab.base;

import com.welnetro.base.entities.BaseEntity;

/**
 *	Abstract implementation of Bus Event entity
 *	Provide generalization about entity
 */

public abstract class BusEvent extends BaseEntity
{
}
