package com.mivorio.dev918542.app1055337;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;

/**
 * GL_MAX_TEXTURE_SIZE can only be queried with a current context, so a throwaway EGL context is
 * created and torn down just for that query.
 */
public final class MaxTextureSizeProbe {
	/**
	 * Zero means not yet known. A failed probe leaves it at zero, so the next call probes again.
	 */
	private static int cachedMaxTextureSize = 0;

	/**
	 * Path for API levels below 17. It uses EGL10 with a GLES 1 context, and the query goes
	 * through GLES10.
	 */
	private static class EGLHelperApi9 {
		EGL10 mEgl;
		javax.microedition.khronos.egl.EGLDisplay mEglDisplay;
		javax.microedition.khronos.egl.EGLSurface mEglSurface;
		javax.microedition.khronos.egl.EGLConfig mEglConfig;
		javax.microedition.khronos.egl.EGLContext mEglContext;

		/**
		 * Initialize EGL for a given configuration spec.
		 */
		public void start() {
			/*
			 * Get to the EGL interface
			 */
			mEgl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
			mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
				throw new RuntimeException("eglGetDisplay failed");
			}
			/*
			 * We can now initialize EGL.
			 */
			final int versions[] = new int[2];
			if (!mEgl.eglInitialize(mEglDisplay, versions)) {
				throw new RuntimeException("eglInitialize failed");
			}
			/*
			 * Specify a configuration that supports pbuffer surfaces.
			 */
			final int configAttrs[] = {
					EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
					EGL14.EGL_LEVEL, 0,
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
					EGL10.EGL_NONE
			};
			final javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
			final int configCount[] = new int[1];
			// Asks for at most one matching config. A count of zero means nothing matched.
			mEgl.eglChooseConfig(mEglDisplay, configAttrs, configs, 1, configCount);
			if (configCount[0] == 0) {
				throw new RuntimeException("chooseConfig failed");
			}
			mEglConfig = configs[0];
			/*
			 * Create a minimal-sized pbuffer surface using our configuration.
			 * We're only going to use it for holding the context.
			 */
			final int surfaceAttrs[] = {
					EGL10.EGL_WIDTH, 4,
					EGL10.EGL_HEIGHT, 4,
					EGL10.EGL_NONE
			};
			mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttrs);
			if (mEglSurface == EGL10.EGL_NO_SURFACE) {
				throw new RuntimeException("eglCreatePbufferSurface failed");
			}
			/*
			 * Now we're ready to pass the surface and config into
			 * eglCreateContext.
			 */
			final int contextAttrs[] = {
					EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
					EGL10.EGL_NONE
			};
			mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs);
			// eglGetError reports the most recent EGL call, so it has to be read right after
			// eglCreateContext.
			final int error = mEgl.eglGetError();
			if (error != EGL10.EGL_SUCCESS) {
				final String errorString = "eglCreateContext: EGL error: 0x" + Integer.toHexString(error);
				throw new RuntimeException(errorString);
			}
			if (mEglContext == EGL10.EGL_NO_CONTEXT || mEglContext == null) {
				throw new RuntimeException("eglCreateContext failed");
			}
			/*
			 * We need to make this context the current one. Attach
			 * it to the pbuffer.
			 */
			if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		// glGetIntegerv needs a current GLES context.
		public int getMaxTextureSize() {
			final int maxTextureSize[] = {0};
			GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
			return maxTextureSize[0];
		}

		public void destroy() {
			/*
			 * To be correct, we should release the current context before
			 * terminating the EGL surface and context.
			 */
			if (mEgl != null) {
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				/*
				 * Destroy the surface, context, and display.
				 */
				if (mEglSurface != EGL10.EGL_NO_SURFACE) {
					mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
				}
				if (mEglContext != EGL10.EGL_NO_CONTEXT) {
					mEgl.eglDestroyContext(mEglDisplay, mEglContext);
				}
				if (mEglDisplay != EGL10.EGL_NO_DISPLAY) {
					mEgl.eglTerminate(mEglDisplay);
				}
			}
		}
	}

	/**
	 * Path for API 17 and up, using EGL14. The config, context client version 2 and the GLES20
	 * query must all agree.
	 */
	private static class EGLHelperApi17 {
		EGLDisplay mEglDisplay;
		EGLSurface mEglSurface;
		EGLConfig mEglConfig;
		EGLContext mEglContext;

		/**
		 * Initialize EGL for a given configuration spec.
		 */
		public void start() {
			/*
			 * Get to the EGL interface
			 */
			mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
				throw new RuntimeException("eglGetDisplay failed");
			}
			/*
			 * We can now initialize EGL.
			 */
			final int versions[] = new int[2];
			// The major and minor versions are written to versions[0] and versions[1].
			if (!EGL14.eglInitialize(mEglDisplay, versions, 0, versions, 1)) {
				throw new RuntimeException("eglInitialize failed");
			}
			/*
			 * Specify a GLES 2 configuration that supports pbuffer surfaces.
			 */
			final int configAttrs[] = {
					EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
					EGL14.EGL_LEVEL, 0,
					EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
					EGL14.EGL_NONE
			};
			final EGLConfig[] configs = new EGLConfig[1];
			final int configCount[] = new int[1];
			// Asks for at most one matching config. A count of zero means nothing matched.
			EGL14.eglChooseConfig(mEglDisplay, configAttrs, 0, configs, 0, 1, configCount, 0);
			if (configCount[0] == 0) {
				throw new RuntimeException("chooseConfig failed");
			}
			mEglConfig = configs[0];
			/*
			 * Create a minimal-sized pbuffer surface using our configuration.
			 * We're only going to use it for holding the context.
			 */
			final int surfaceAttrs[] = {
					EGL14.EGL_WIDTH, 4,
					EGL14.EGL_HEIGHT, 4,
					EGL14.EGL_NONE
			};
			mEglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttrs, 0);
			if (mEglSurface == EGL14.EGL_NO_SURFACE) {
				throw new RuntimeException("eglCreatePbufferSurface failed");
			}
			/*
			 * Now we're ready to pass the surface and config into
			 * eglCreateContext.
			 */
			final int contextAttrs[] = {
					EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
					EGL14.EGL_NONE
			};
			mEglContext = EGL14.eglCreateContext(mEglDisplay, mEglConfig, EGL14.EGL_NO_CONTEXT, contextAttrs, 0);
			// eglGetError reports the most recent EGL call, so it has to be read right after
			// eglCreateContext.
			final int error = EGL14.eglGetError();
			if (error != EGL14.EGL_SUCCESS) {
				final String errorString = "eglCreateContext: EGL error: 0x" + Integer.toHexString(error);
				throw new RuntimeException(errorString);
			}
			if (mEglContext == EGL14.EGL_NO_CONTEXT || mEglContext == null) {
				throw new RuntimeException("eglCreateContext failed");
			}
			/*
			 * We need to make this context the current one. Attach
			 * it to the pbuffer.
			 */
			if (!EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		// glGetIntegerv needs a current GLES context.
		public int getMaxTextureSize() {
			final int maxTextureSize[] = {0};
			GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
			return maxTextureSize[0];
		}

		public void destroy() {
			/*
			 * To be correct, we should release the current context before
			 * terminating the EGL surface and context.
			 */
			if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
				EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			}
			/*
			 * Destroy the surface, context, and display.
			 */
			if (mEglSurface != EGL14.EGL_NO_SURFACE) {
				EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
			}
			if (mEglContext != EGL14.EGL_NO_CONTEXT) {
				EGL14.eglDestroyContext(mEglDisplay, mEglContext);
			}
			if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
				EGL14.eglTerminate(mEglDisplay);
			}
		}
	}

	public static int getMaxTextureSize() {
		if (cachedMaxTextureSize == 0) {
			// Any exception during setup or the query is swallowed, and the method then returns 0.
			try {
				// The helper is chosen by API level because EGL14 is only used from API 17.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					final EGLHelperApi17 helper = new EGLHelperApi17();
					try {
						helper.start();
						// The size is read before destroy, while the context is still current.
						cachedMaxTextureSize = helper.getMaxTextureSize();
					} finally {
						helper.destroy();
					}
				} else {
					final EGLHelperApi9 helper = new EGLHelperApi9();
					try {
						helper.start();
						cachedMaxTextureSize = helper.getMaxTextureSize();
					} finally {
						helper.destroy();
					}
				}
			} catch (Exception ignored) {
			}
		}

		return cachedMaxTextureSize;
	}
}
