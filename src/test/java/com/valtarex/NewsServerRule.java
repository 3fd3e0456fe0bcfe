package com.valtarex;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in news server (stubs/) for one test and points the JVM's HTTP proxy at it, as a
 * run of the app does; with helpers to start the app from its launcher entry and wait for it.
 */
public class NewsServerRule extends ExternalResource {
    public NewsServer server;

    @Override
    protected void before() throws Exception {
        server = NewsServer.start(0, "stubs/articles.json");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Also drops Glide's singleton, whose loads of an earlier test would wait on a cleared looper. */
    @Override
    protected void after() {
        server.stop();
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app as Android does: the content providers that the manifest declares first
     * (Facebook's FacebookInitProvider initialises its SDK; Robolectric creates none by itself),
     * then the activity of the launcher entry, created, resumed and shown.
     */
    public static MainActivity startApp() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ProviderInfo provider : packageManager.getPackageInfo("com.valtarex", PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launch = packageManager.getLaunchIntentForPackage("com.valtarex");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch)
                .setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The article list of a category tab of the main screen, once it shows rows. */
    public static RecyclerView list(MainActivity main, int category) throws Exception {
        RecyclerView list = (RecyclerView) main.getFragmentManager().findFragmentByTag("category:" + category)
                .getView().findViewById(R.id.recycleview);
        waitForRows(list);
        return list;
    }

    /** Waits until the list shows at least one row. */
    public static void waitForRows(final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
            }
        });
    }

    /** A tap at the middle of a view inside the list, given to the list as a finger would. */
    public static void tap(RecyclerView list, View view) {
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
