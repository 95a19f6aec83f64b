// Stand-in for AspectJ's ProceedingJoinPoint (not the real AspectJ): just what the click
// tracer and the around-closures use.
package org.aspectj.lang;

public interface a {
    Object proceed() throws Throwable;

    a_2 getStaticPart();

    /** Makes proceed() run closure.run(state). */
    void linkClosure(org.aspectj.a.a.a closure, Object[] state);

    /** The static part: kind, signature and source position. */
    class a_2 {
        public final String kind;
        public final String signature;
        public final String sourceFile;
        public final int line;

        public a_2(String kind, String signature, String sourceFile, int line) {
            this.kind = kind;
            this.signature = signature;
            this.sourceFile = sourceFile;
            this.line = line;
        }

        @Override
        public String toString() {
            return kind + "(" + signature + ") at " + sourceFile + ":" + line;
        }
    }
}
