package app.ease

/**
 * Transition configuration
 */
data class TransitionConfig(
    val type: String,
    val duration: Int,
    val easingBezier: FloatArray,
    val damping: Float,
    val stiffness: Float,
    val mass: Float,
    val velocity: Float,
    val loop: String,
    val delay: Long
)
