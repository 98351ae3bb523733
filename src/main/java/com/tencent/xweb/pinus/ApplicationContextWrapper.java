/*
 * Wraps a base context so that resource and asset lookups are answered from the Resources object
 * given at construction, not from the base context's own. Layout inflaters are cloned onto this
 * wrapper, so inflated views also resolve through those resources. Every other system service
 * comes straight from the base context. Class loading tries this class's own loader before the
 * base context's loader.
 */
package com.tencent.xweb.pinus;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import java.lang.reflect.Method;

import org.chromium.base.Log;

public class ApplicationContextWrapper extends ContextWrapper {
    private static final String TAG = "ApplicationContextWrapper";
    /**
     * Set once in the constructor and returned by getResources. getAssets reads through it, so a
     * null here makes getResources return null and makes getAssets throw.
     */
    private Resources mResrouces;

    public ApplicationContextWrapper(Context base, Resources resources) {
        super(base);
        mResrouces = resources;
    }

    private void addAssetPathWithReflect(Context context, Resources resources) {
        try {
            AssetManager cloudAssetManager = resources.getAssets();
            Class<?> cls = cloudAssetManager.getClass();
            Method method = cls.getMethod("addAssetPath", new Class[]{String.class});
            method.invoke(cloudAssetManager, new Object[]{context.getPackageResourcePath()});
        } catch (Throwable t) {
            Log.e(TAG, "getResourcesWithReflect error:" + t);
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        // Both loaders are read on each call, and each call returns a new wrapping loader.
        ClassLoader appClassLoader = getBaseContext().getClassLoader();
        ClassLoader runtimeClassLoader = getClass().getClassLoader();
        // The anonymous loader's parent is this class's own loader, so findClass runs only when
        // that fails. It then falls back to the app's loader on ClassNotFoundException.
        return new ClassLoader(runtimeClassLoader) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                try {
                    return runtimeClassLoader.loadClass(name);
                } catch (ClassNotFoundException e) {
                    return appClassLoader.loadClass(name);
                }
            }
        };
    }

    @Override
    public Resources getResources() {
        return mResrouces;
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return ((LayoutInflater) getBaseContext().getSystemService(name)).cloneInContext(this);
        }
        return getBaseContext().getSystemService(name);
    }
}
