/*
 * Stands in for OpenGL ES in tests. Every call succeeds and nothing is drawn, while enough program
 * introspection works for shader-based code to find its attributes and uniforms. Shader sources
 * are stored without comments, and attaching a shader parses its declarations into per-program
 * lists, whose indexes serve as locations. The nested Egl shadow ties each window surface to its
 * Surface; each swap passes a frame, with the time set through Ext, to ShadowRenderingMediaCodec.
 * All of this state lives in static maps that this class never clears.
 */
package live.doop.app;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's GPU (OpenGL ES; Robolectric's answers few calls and its programs have no uniforms):
 * every call succeeds and draws draw nothing; a linked program's attributes and uniforms are those
 * its shaders' sources declare (a vertex shader's attribute or in variables), at locations in
 * declaration order.
 */
@Implements(GLES20.class)
public class ShadowDeviceGpu extends ShadowGLES20 {
    /**
     * Matches the qualifier, an optional precision and the type, then one name ended by a
     * semicolon; a declaration with several names or an array size does not match.
     */
    private static final Pattern DECLARATION =
        Pattern.compile("\\b(attribute|in|uniform)\\s+(?:(?:highp|mediump|lowp)\\s+)?(\\w+)\\s+(\\w+)\\s*;");
    /**
     * GLSL type names mapped to GL type enums; types not listed here come out as type 0.
     */
    private static final Map<String, Integer> TYPES = Map.ofEntries(Map.entry("int", GLES20.GL_INT),
        Map.entry("ivec2", GLES20.GL_INT_VEC2), Map.entry("ivec3", GLES20.GL_INT_VEC3), Map.entry("ivec4", GLES20.GL_INT_VEC4),
        Map.entry("float", GLES20.GL_FLOAT), Map.entry("vec2", GLES20.GL_FLOAT_VEC2), Map.entry("vec3", GLES20.GL_FLOAT_VEC3),
        Map.entry("vec4", GLES20.GL_FLOAT_VEC4), Map.entry("mat3", GLES20.GL_FLOAT_MAT3), Map.entry("mat4", GLES20.GL_FLOAT_MAT4),
        Map.entry("sampler2D", GLES20.GL_SAMPLER_2D), Map.entry("samplerExternalOES", 0x8D66), Map.entry("__samplerExternal2DY2YEXT", 0x8BE7));
    /**
     * Records each shader's type so that attach can tell vertex shaders from fragment shaders.
     */
    private static final Map<Integer, Integer> shaderTypes = new ConcurrentHashMap<>();
    private static final Map<Integer, String> sources = new ConcurrentHashMap<>();
    /** Each program's attribute names and uniform {type, name} pairs. */
    private static final Map<Integer, List<String>> attributes = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String[]>> uniforms = new ConcurrentHashMap<>();

    @Implementation
    protected static int glCreateShader(int type) {
        int shader = ShadowGLES20.glCreateShader(type);
        shaderTypes.put(shader, type);
        return shader;
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        // (?s) lets block comments span lines; removing comments keeps commented-out declarations
        // from being counted.
        sources.put(shader, source.replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", ""));
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        // computeIfAbsent gives every program that has a shader attached an entry, even when
        // nothing is declared.
        List<String> programAttributes = attributes.computeIfAbsent(program, p -> new ArrayList<>());
        List<String[]> programUniforms = uniforms.computeIfAbsent(program, p -> new ArrayList<>());
        // The shader must have its source set before it is attached, since the stored source is
        // read here.
        Matcher declaration = DECLARATION.matcher(sources.get(shader));
        while (declaration.find()) {
            if (declaration.group(1).equals("uniform")) {
                // Uniforms are deduplicated by name because both shaders may declare the same one.
                if (programUniforms.stream().noneMatch(u -> u[1].equals(declaration.group(3)))) {
                    programUniforms.add(new String[] {declaration.group(2), declaration.group(3)});
                }
            } else if (shaderTypes.get(shader) == GLES20.GL_VERTEX_SHADER) {
                // Only a vertex shader's attribute or in declarations count; a fragment shader's
                // in variables are not attributes.
                programAttributes.add(declaration.group(3));
            }
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, int[] params, int offset) {
        switch (name) {
            case GLES20.GL_ACTIVE_ATTRIBUTES -> params[offset] = attributes.getOrDefault(program, List.of()).size();
            case GLES20.GL_ACTIVE_UNIFORMS -> params[offset] = uniforms.getOrDefault(program, List.of()).size();
            // 256 bytes is enough room for any name buffer the caller sizes from these answers.
            case GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH -> params[offset] = 256;
            default -> ShadowGLES20.glGetProgramiv(program, name, params, offset);
        }
    }

    /** A phone's largest texture; other numbers are 0 (no framebuffer bound). */
    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
        // For example, asking for GL_MAX_TEXTURE_SIZE gives 4096 and asking for a bound
        // framebuffer gives 0.
        params[offset] = name == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
    }

    @Implementation
    protected static void glGetActiveAttrib(int program, int index, int bufsize, int[] length, int lengthOffset, int[] size,
            int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
        // Only the name is filled in; index is the attribute's position in declaration order.
        byte[] bytes = attributes.get(program).get(index).getBytes();
        System.arraycopy(bytes, 0, name, nameOffset, bytes.length);
    }

    @Implementation
    protected static void glGetActiveUniform(int program, int index, int bufsize, int[] length, int lengthOffset, int[] size,
            int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
        String[] uniform = uniforms.get(program).get(index);
        // Unlike attributes, uniforms also report a type, looked up from the declared type name.
        type[typeOffset] = TYPES.getOrDefault(uniform[0], 0);
        System.arraycopy(uniform[1].getBytes(), 0, name, nameOffset, uniform[1].length());
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        // indexOf returns -1 for an unknown name, which is what GL returns for a missing
        // attribute.
        return attributes.getOrDefault(program, List.of()).indexOf(name);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        List<String[]> declared = uniforms.getOrDefault(program, List.of());
        // A uniform's location is its index in the list, found by a linear search by name.
        for (int i = 0; i < declared.size(); i++) if (declared.get(i)[1].equals(name)) return i;
        return -1;
    }

    /**
     * The phone's EGL: a window surface stands for the Surface it was made for; a frame swapped to
     * it reaches that Surface's consumer (a codec's input surface) with the presentation time set
     * for it.
     */
    @Implements(android.opengl.EGL14.class)
    public static class Egl extends ShadowEGL14 {
        /**
         * Handles start at 1001; each new surface gets the next one.
         */
        private static final AtomicLong handles = new AtomicLong(1000);
        private static final Map<Long, Surface> windows = new ConcurrentHashMap<>();
        private static final Map<Long, Long> times = new ConcurrentHashMap<>();

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            long handle = handles.incrementAndGet();
            // Windows that are not a Surface still get a handle, but swaps on them deliver
            // nothing.
            if (window instanceof Surface) windows.put(handle, (Surface) window);
            // The EGLSurface is built by reflection so that it carries the handle as its native
            // handle.
            return ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, handle));
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Surface window = windows.get(surface.getNativeHandle());
            // The time set in nanoseconds is passed on in microseconds; for example, 33_366_666 ns
            // becomes 33_366. A surface with no time set passes 0.
            if (window != null) ShadowRenderingMediaCodec.frame(window, times.getOrDefault(surface.getNativeHandle(), 0L) / 1000);
            return true;
        }

        @Implementation
        protected static boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            windows.remove(surface.getNativeHandle());
            return true;
        }
    }

    /** EGL's Android extension: a surface's next frame's presentation time. */
    @Implements(EGLExt.class)
    public static class Ext {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
            // Stored per surface handle; the next swap on that surface reads it, and it stays
            // until it is overwritten.
            Egl.times.put(surface.getNativeHandle(), timeNs);
            return true;
        }
    }
}
