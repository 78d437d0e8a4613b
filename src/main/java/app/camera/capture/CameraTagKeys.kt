package app.camera.capture

import app.camera.core.CaptureStage
import app.camera.impl.TagBundle
import app.util.TagKeyFactory

/**
 * Tag keys for the [TagBundle] and the use case camera state of a capture.
 */
public abstract class CameraTagKeys {
    public companion object {
        /**
         * Typed keys let tag lookups return TagBundle or Int without casts.
         */
        public val tagBundleKey: CaptureStage.TagKey<TagBundle> =
            TagKeyFactory.create("camerax.tag_bundle", TagBundle::class)

        public val cameraStateKey: CaptureStage.TagKey<Int> =
            TagKeyFactory.create("use_case_camera_state.tag", Int::class)
    }
}
