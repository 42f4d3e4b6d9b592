/*
 * Supplies GLSurfaceView with OpenGL ES 3 rendering contexts that share no objects with other
 * contexts, and destroys them on the same EGL display.
 */
package com.telvivo.m2.opengl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class OpenglContextFactory implements GLSurfaceView.EGLContextFactory {
    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // The attribute list is key-value pairs ended by EGL_NONE; passing EGL_NO_CONTEXT as the
        // share argument keeps this context's textures and buffers separate.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE});
    }

    @Override
    public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
