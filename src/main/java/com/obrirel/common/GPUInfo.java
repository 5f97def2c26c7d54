/*
 * Chooses the compressed-texture format for the device from the GL extension string on the GL
 * thread, then hands the result to the main thread. It keeps a detected type and a desired type;
 * the desired type can be loaded from shared preferences under "texture_type". getTexType returns
 * the desired type unless it is unknown. Detection also stores GL vendor, renderer and version in
 * AppValues and pushes them to crash-report keys.
 */
package com.obrirel.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.opengles.GL10;

public class GPUInfo {
	private final static GPUInfo Instance = new GPUInfo();

	public static GPUInfo get() {
		return Instance;
	}

	public enum TextureType {
		unknown,
		dxt,
		etc,
		pvr,
	}

	public interface DetectTexTypeCallback {
		void onFinish(final TextureType texType);
	}

	private TextureType mDetectedTextureType = TextureType.unknown;
	private TextureType mDesiredTextureType = TextureType.unknown;
	/**
	 * Set only by detection. While true, the context-free setDesiredTexType ignores requests.
	 */
	private boolean mIsForced = false;

	public boolean isForced() {
		return mIsForced;
	}

	public TextureType getTexType() {
		if (mDesiredTextureType != TextureType.unknown) {
			return mDesiredTextureType;
		}

		return mDetectedTextureType;
	}

	public TextureType getDetectedTexType() {
		return mDetectedTextureType;
	}

	public TextureType getDesiredTexType() {
		return getDesiredTexType(null);
	}

	public TextureType getDesiredTexType(final Context context) {
		if (context != null) {
			final SharedPrefs sp = SharedPrefs.get(context);

			if (sp.exists("texture_type")) {
				try {
					// An unrecognized stored name makes valueOf throw. The error is recorded and
					// the previous desired type is kept.
					mDesiredTextureType =
							TextureType.valueOf(sp.getString("texture_type", TextureType.unknown.name()));
				} catch (Throwable t) {
					Logger.recordException(t);
				}
			}
		}

		return mDesiredTextureType;
	}

	private void setDetectedTexType(final TextureType detectedTextureType, final boolean isForced) {
		mDetectedTextureType = detectedTextureType;
		mIsForced = isForced;
	}

	public void setDesiredTexType(final TextureType desiredTextureType) {
		if (mIsForced) {
			return;
		}

		setDesiredTexType(null, desiredTextureType);
	}

	/**
	 * Unlike the overload above, this one does not consult mIsForced. With a context, the choice
	 * is also written to preferences.
	 */
	public void setDesiredTexType(final Context context, final TextureType desiredTextureType) {
		Logger.info("Desired texture type was switched to: " + desiredTextureType.name());
		mDesiredTextureType = desiredTextureType;

		if (context != null) {
			final SharedPrefs sp = SharedPrefs.get(context);
			sp.setString("texture_type", desiredTextureType.name());
		}
	}

	/**
	 *
	 * Вызывается из ГЛ потока
	 */
	public void detectTexType(final Activity activity, final GL10 gl, final DetectTexTypeCallback callback) {
		Logger.event("Detecting texture type");
		boolean isForced = false;
		TextureType texType = TextureType.unknown;
        final String glExtensions = gl.glGetString(GL10.GL_EXTENSIONS);

        // A null extension string skips all probing: the type stays unknown and not forced, and
        // the AppValues GL fields keep their previous values.
        if (glExtensions != null) {
			String glVendor = gl.glGetString(GL10.GL_VENDOR);
			String glRenderer = gl.glGetString(GL10.GL_RENDERER);
			String glVersion = gl.glGetString(GL10.GL_VERSION);

			if (glVendor == null) {
				glVendor = "UNKNOWN";
			}

			if (glRenderer == null) {
				glRenderer = "UNKNOWN";
			}

			if (glVersion == null) {
				glVersion = "UNKNOWN";
			}

			// DBG
			Logger.debug("** glVersion: %s", glVersion);
			Logger.debug("** glVendor: %s", glVendor);
			Logger.debug("** glRenderer: %s", glRenderer);
			Logger.debug("** glExtensions: %s", glExtensions);

			// The GL strings must be stored before traceGPUInfo, so that the crash-report keys
			// carry them rather than "UNKNOWN".
			AppValues.setGLVersion(glVersion);
			AppValues.setGLVendor(glVendor);
			AppValues.setGLRenderer(glRenderer);
			Logger.traceGPUInfo(activity);

			// PVRTC wins when several formats are listed. DXT1, S3TC or ATC map to dxt. Anything
			// else falls back to etc; for example, a list with only
			// OES_compressed_ETC1_RGB8_texture gives etc.
			texType = glExtensions.contains("GL_IMG_texture_compression_pvrtc")
					? TextureType.pvr
					: (
							glExtensions.contains("GL_EXT_texture_compression_dxt1") ||
							glExtensions.contains("GL_EXT_texture_compression_s3tc") ||
							glExtensions.contains("GL_AMD_compressed_ATC_texture")
					)
					? TextureType.dxt
					: TextureType.etc;

			// Lowercased so that a renderer such as "PowerVR Rogue GE8320" matches the check
			// below. That check forces dxt and sets the forced flag regardless of the extension
			// result.
			glRenderer = glRenderer.toLowerCase();

			// Rogue GE832* fix
			if (glRenderer.contains("powervr") && (glRenderer.contains("ge8320") || glRenderer.contains("ge8322"))) {
				Logger.debug("Ah shit, here we go again...");
				Logger.event("Using Rogue GE832* Fix");
				texType = TextureType.dxt;
				isForced = true;
			}
		} else {
			Logger.error("Error: glExtensions is null!");
		}

		Logger.info("Detected texture type: %s (forced: %s)", texType.name(), String.valueOf(isForced));

		final TextureType texTypeFinal = texType;
		final boolean isForcedFinal = isForced;

		// The state change and the callback both run on the main thread, so readers there see the
		// new type only after this posted task executes.
		new Handler(Looper.getMainLooper()).post(() -> {
			setDetectedTexType(texTypeFinal, isForcedFinal);
			callback.onFinish(texTypeFinal);
		});
	}
}
