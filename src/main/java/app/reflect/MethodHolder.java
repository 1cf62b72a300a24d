/*
 * Bundles up to three reflected Method references in one immutable object. Any of them may be
 * null, as MethodCache's empty holder shows.
 */
package app.reflect;

import java.lang.reflect.Method;

public final class MethodHolder {
    public final Method primaryMethod;
    public final Method secondaryMethod;
    public final Method tertiaryMethod;

    public MethodHolder(Method primaryMethod, Method secondaryMethod, Method tertiaryMethod) {
        this.primaryMethod = primaryMethod;
        this.secondaryMethod = secondaryMethod;
        this.tertiaryMethod = tertiaryMethod;
    }
}
