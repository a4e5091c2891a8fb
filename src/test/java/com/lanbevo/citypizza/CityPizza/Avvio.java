package com.lanbevo.citypizza.CityPizza;

import com.lanbevo.citypizza.CityPizza.Core.Utility;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts MainActivity as a device does, with a fresh Utility.mem(), and waits for the service stand-in.
 */
public class Avvio {

    public static ActivityController<MainActivity> avvia() throws Exception {
        Field instance = Utility.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The pizza turns for ever: frames run only when the clock is moved on.
        ShadowChoreographer.setPaused(true);
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        attendi(() -> Utility.mem().ColorTabBar != null);
        return controller;
    }

    /**
     * Runs the main looper until fatto holds, for five seconds at most; the clock moves on with it,
     * for Picasso's delayed batches.
     */
    public static void attendi(BooleanSupplier fatto) throws InterruptedException {
        for (int i = 0; i < 100 && !fatto.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
