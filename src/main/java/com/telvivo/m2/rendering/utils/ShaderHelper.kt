/*
 * Compiles GLSL vertex and fragment sources into shader objects and links them into a program,
 * logging and throwing on most failures. createAndLinkProgram compiles the vertex shader and then
 * the fragment shader, links them, then detaches and deletes both shaders. If linking fails, it
 * returns 0 rather than throwing. generateShaderProgram links shaders the caller already compiled;
 * it throws on link failure and leaves both shaders attached and undeleted. Shader text can be
 * read from app assets.
 */
package com.telvivo.m2.rendering.utils

import android.content.Context
import android.opengl.GLES20.*
import android.opengl.GLUtils.getEGLErrorString
import android.util.Log
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.rendering.model.shaders.ShadersSources

object ShaderHelper {

    @JvmStatic
    fun createAndLinkProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = compileShader(GL_VERTEX_SHADER, vertexSource)
        // If the fragment shader fails, the vertex shader is deleted before rethrowing.
        // compileShader has already deleted the failed fragment shader itself.
        val fragmentShader = try {
            compileShader(GL_FRAGMENT_SHADER, fragmentSource)
        } catch (e: RuntimeException) {
            glDeleteShader(vertexShader)
            throw e
        }

        var program = glCreateProgram()
        GlUtils.checkGlError("glCreateProgram")
        if (program == 0) {
            val errorMessage = "Error creating shader program."
            Log.e(TAG, errorMessage)
            throw RuntimeException(errorMessage)
        }
        glAttachShader(program, vertexShader)
        GlUtils.checkGlError("glAttachShader(vertex)")

        glAttachShader(program, fragmentShader)
        GlUtils.checkGlError("glAttachShader(fragment)")

        glLinkProgram(program)
        GlUtils.checkGlError("glLinkProgram")

        val linkStatus = IntArray(1)
        glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
        GlUtils.checkGlError("glGetProgramiv")
        // A link failure deletes the program and returns 0 instead of throwing, so callers must
        // check for 0.
        if (linkStatus[0] == 0) {
            /* If linking failed, delete the program object. */
            val errorMessage = "Error linking program: ${glGetProgramInfoLog(program)}"
            Log.e(TAG, errorMessage)
            glDeleteProgram(program)
            program = 0
        }
        // Detaching only applies to a live program. Both shaders are deleted in either case, and
        // on success the linked program keeps working without them.
        if (program != 0) {
            glDetachShader(program, vertexShader)
            glDetachShader(program, fragmentShader)
        }
        glDeleteShader(vertexShader)
        glDeleteShader(fragmentShader)
        return program
    }

    @JvmStatic
    fun getShaderErrorMessage(shader: Int): String {
        // Joins the shader info log with the current GL error code, turned into text.
        return "${glGetShaderInfoLog(shader)}\nglError:${getEGLErrorString(glGetError())}"
    }

    @JvmStatic
    fun compileShader(type: Int, source: String): Int {
        val shader = glCreateShader(type)
        GlUtils.checkGlError("glCreateShader")

        // 0 means GL could not create the shader object.
        if (shader == 0) {
            val shaderErrorMessage = getShaderErrorMessage(shader)
            Log.e(TAG, "Error creating shader: $shaderErrorMessage")
            throw RuntimeException("Error creating shader $shaderErrorMessage")
        }

        glShaderSource(shader, source)
        GlUtils.checkGlError("glShaderSource")

        glCompileShader(shader)
        GlUtils.checkGlError("glCompileShader")

        val compileStatus = IntArray(1)
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0)
        GlUtils.checkGlError("glGetShaderiv")
        // On a compile failure the shader is deleted before the throw, so the caller is never
        // handed a handle it would have to free.
        if (compileStatus[0] == 0) {
            /* If compiling failed, delete the shader object. */
            val shaderErrorMessage = getShaderErrorMessage(shader)
            Log.e(TAG, "Error compiling shader: $shaderErrorMessage")
            glDeleteShader(shader)
            throw RuntimeException("Error compiling shader $shaderErrorMessage")
        }
        return shader
    }

    @JvmStatic
    fun createAndLinkProgram(sources: ShadersSources): Int {
        return createAndLinkProgram(sources.vertexSource, sources.fragmentSource)
    }

    /**
     * Links an already compiled vertex and fragment shader into a program; throws when linking
     * fails.
     */
    @JvmStatic
    fun generateShaderProgram(vertexShader: Int, fragmentShader: Int): Int {
        // Unlike createAndLinkProgram, this neither detaches nor deletes the shaders, so they stay
        // the caller's to free.
        val program = glCreateProgram()
        GlUtils.checkGlError("glCreateProgram")
        if (program == 0) {
            throw RuntimeException("Error creating shader program.")
        }
        glAttachShader(program, vertexShader)
        glAttachShader(program, fragmentShader)
        glLinkProgram(program)
        val linkStatus = IntArray(1)
        glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
        if (linkStatus[0] == 0) {
            val errorMessage = "Error linking program: ${glGetProgramInfoLog(program)}"
            Log.e(TAG, errorMessage)
            glDeleteProgram(program)
            throw RuntimeException(errorMessage)
        }
        return program
    }

    /**
     * Reads a shader text from the app's assets.
     */
    @JvmStatic
    fun loadStringFromAssetFile(context: Context, path: String): String {
        // Reads the whole asset as text, and use closes the stream even if reading throws.
        return context.assets.open(path).bufferedReader().use { it.readText() }
    }

}
