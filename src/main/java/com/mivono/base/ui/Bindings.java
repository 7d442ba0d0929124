package com.mivono.base.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Binds a page's view through the static {@code bind(View)} of the binding class that the page
 * names as a type argument of its base class.
 */
final class Bindings {

    private Bindings() {
    }

    @SuppressWarnings("unchecked")
    static <B> B bind(Class<?> owner, View root) {
        // Walks up from the page class, so a subclass of a concrete page still finds the binding
        // type.
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Skips type variables, which are not Classes, and ViewBinding itself; the first
                // concrete binding class wins.
                if (arg instanceof Class && arg != ViewBinding.class
                        && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // The receiver is null because bind is static.
                        return (B) ((Class<?>) arg).getMethod("bind", View.class).invoke(null, root);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot bind " + arg, e);
                    }
                }
            }
        }
        // Also thrown for a raw subclass that names no concrete binding type.
        throw new IllegalStateException("no binding class on " + owner);
    }
}
