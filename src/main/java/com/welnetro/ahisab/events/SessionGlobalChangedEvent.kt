package com.welnetro.ahisab.events

/** Bus event: the shared settings (location, times mode) changed; open screens refresh what they show. */
class SessionGlobalChangedEvent
