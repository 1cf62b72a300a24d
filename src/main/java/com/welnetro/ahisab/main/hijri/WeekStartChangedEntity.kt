package com.welnetro.ahisab.main.hijri

/** Bus event: the first day of the week changed; the Hijri calendar is laid out again. */
class WeekStartChangedEntity
