// Stand-in for the maker's EventBus facade (not the real one): posts through EventBus.getDefault().
package org.greenrobot.eventbus;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
