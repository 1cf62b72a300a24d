package com.welnetro.ahisab.events

/** Bus event: the theme or accent colours changed; screens recreate themselves when they resume. */
class ThemeChangedEvent
