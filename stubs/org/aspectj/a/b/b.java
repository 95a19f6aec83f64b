// Stand-in for AspectJ's join point Factory (not the real AspectJ): builds signatures,
// static parts and join points.
package org.aspectj.a.b;

import java.lang.reflect.Modifier;

public class b {
    private final String sourceFile;

    public b(String sourceFile, Class<?> type) {
        this.sourceFile = sourceFile;
    }

    /** Modifiers come as a hex flag string, e.g. "1" for public. */
    public String a(String modifiers, String methodName, String declaringType, String paramTypes,
                    String paramNames, String exceptions, String returnType) {
        String mods = Modifier.toString(Integer.parseInt(modifiers, 16));
        return (mods.isEmpty() ? "" : mods + " ") + returnType + " " + declaringType + "."
                + methodName + "(" + paramTypes + ")";
    }

    public org.aspectj.lang.a.a_2 a(String kind, String signature, int line) {
        return new org.aspectj.lang.a.a_2(kind, signature, sourceFile, line);
    }

    public static org.aspectj.lang.a a(org.aspectj.lang.a.a_2 part, Object thisObj, Object target, Object arg) {
        // this, target and args are not used by the tracer, so only the static part is kept.
        return new JoinPoint(part);
    }

    static class JoinPoint implements org.aspectj.lang.a {
        final org.aspectj.lang.a.a_2 part;
        private org.aspectj.a.a.a closure;
        private Object[] state;

        JoinPoint(org.aspectj.lang.a.a_2 part) {
            this.part = part;
        }

        @Override
        public Object proceed() throws Throwable {
            return closure.run(state);
        }

        @Override
        public org.aspectj.lang.a.a_2 getStaticPart() {
            return part;
        }

        @Override
        public void linkClosure(org.aspectj.a.a.a closure, Object[] state) {
            this.closure = closure;
            this.state = state;
        }
    }
}
