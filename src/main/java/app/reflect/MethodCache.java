/*
 * Shares a replaceable current holder, which is null until assigned, and a fixed holder whose
 * three methods are all null.
 */
package app.reflect;

public abstract class MethodCache {
    public static MethodHolder current;
    public static final MethodHolder empty = new MethodHolder(null, null, null);
}
