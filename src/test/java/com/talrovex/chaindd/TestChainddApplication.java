package com.talrovex.chaindd;

import com.talrovex.chaindd.sqhelper.DBHelper;
import com.talrovex.chaindd.testing.App;
import com.talrovex.chaindd.util.SharedPMananger;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application under Robolectric: every test gets a new Application, but the app's singletons
 * are static and would keep the last test's preferences and database. They are dropped after
 * each test, as a new process would start without them.
 */
public class TestChainddApplication extends ChainddApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // A call of the last test still on its way (a picture, a service call) may have asked for
        // them again before this Application set its context: drop them once more.
        afterTest(method);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        App.close();
        drop(SharedPMananger.class, "instance");
        drop(DBHelper.class, "instance");
    }

    private static void drop(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
