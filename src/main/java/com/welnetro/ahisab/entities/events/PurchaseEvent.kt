package com.welnetro.ahisab.entities.events

/** Bus event: the purchase state changed; screens that show locked features refresh them. */
class PurchaseEvent
