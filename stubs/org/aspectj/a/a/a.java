// Stand-in for AspectJ's AroundClosure (not the real AspectJ): runs the woven method body.
package org.aspectj.a.a;

public abstract class a {
    protected Object[] state;

    public a(Object[] state) {
        this.state = state;
    }

    public abstract Object run(Object[] state) throws Throwable;

    /** The callers put the join point last in state; flags are not used. */
    public org.aspectj.lang.a linkClosureAndJoinPoint(int flags) {
        org.aspectj.lang.a joinPoint = (org.aspectj.lang.a) state[state.length - 1];
        joinPoint.linkClosure(this, state);
        return joinPoint;
    }
}
