// Stand-in for a device's OpenGL ES driver, which is not rebuilt: the GL10 that a GL surface hands
// to its renderer. Where no GL surface comes up (under Robolectric), the host hands this one to
// the launcher's renderer (MainActivity.onSurfaceCreated). It answers glGetString with the
// strings it was made with; every other GL call does nothing.
package com.obrirel.device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL {
    private DeviceGL() {
    }

    /** A GPU with ETC1 textures only. */
    public static GL10 create() {
        return create("GL_OES_compressed_ETC1_RGB8_texture GL_OES_rgb8_rgba8", "Stand-in GPU");
    }

    public static GL10 create(String extensions, String renderer) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("glGetString")) return null;
                    switch ((Integer) args[0]) {
                        case GL10.GL_EXTENSIONS: return extensions;
                        case GL10.GL_RENDERER: return renderer;
                        // Vendor and version are fixed here, whatever was passed; on a device the
                        // driver reports its own.
                        case GL10.GL_VENDOR: return "Stand-in";
                        case GL10.GL_VERSION: return "OpenGL ES 2.0";
                        default: return null;
                    }
                });
    }
}
