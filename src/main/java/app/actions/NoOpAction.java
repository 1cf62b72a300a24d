/*
 * Supplies one action object that fits any RxJava action type, from no arguments up to nine plus a
 * variadic form, and does nothing when called. Every call method has an empty body, so it returns
 * at once, changes no state and throws nothing, whatever arguments it gets, nulls included.
 */
package app.actions;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;
import rx.functions.Action4;
import rx.functions.Action5;
import rx.functions.Action6;
import rx.functions.Action7;
import rx.functions.Action8;
import rx.functions.Action9;
import rx.functions.ActionN;

/**
 * Implementing every Action interface lets one instance stand in wherever any of these callback
 * types is required. The class has no fields, so a single instance can be shared by all callers.
 */
public final class NoOpAction implements Action0, Action1, Action2, Action3, Action4, Action5, Action6, Action7, Action8, Action9, ActionN {
    @Override // rx.functions.Action0
    public final void call() {
    }

    @Override // rx.functions.Action1
    public final void call(Object arg1) {
    }

    @Override // rx.functions.Action2
    public final void call(Object arg1, Object arg2) {
    }

    @Override // rx.functions.Action3
    public final void call(Object arg1, Object arg2, Object arg3) {
    }

    @Override // rx.functions.Action4
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4) {
    }

    @Override // rx.functions.Action5
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    }

    @Override // rx.functions.Action6
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    }

    @Override // rx.functions.Action7
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
    }

    @Override // rx.functions.Action8
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
    }

    @Override // rx.functions.Action9
    public final void call(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    }

    /**
     * An empty or null argument array is ignored like any other.
     */
    @Override // rx.functions.ActionN
    public final void call(Object... args) {
    }
}
