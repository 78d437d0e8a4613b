/*
 * Serves as one of two callbacks on a shared IndicatorNode, chosen by kind. With kind 0 it runs
 * inside a draw-cache pass. It clamps the node's scale source and its curve output to [0, 1] and
 * lazily creates the node's float animator. It then launches an AnimateScaleLambda job toward a
 * changed target, reports progress to the handler, keeps the node's level at 5 or more, starts the
 * node's next job while density is positive, and registers a ScaledDrawBlock for drawing. Any
 * other kind copies an animator's current value into the node's animatorState.
 */
@file:Suppress("UNCHECKED_CAST")

package app.actions

import app.animation.FloatAnimator
import app.animation.FloatAnimators
import app.draw.DrawCacheScope
import app.units.HighQualityMixin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DensityScaleCallback(
    val owner: IndicatorNode,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val budget = p1 as DrawCacheScope
                val handler = owner.handler

                // Clamp the source value to [0, 1].
                val raw = (owner.scaleSource.invoke() as Number).toFloat()
                // For example, raw 1.4 gives scale 1.0, raw -0.2 gives 0.0 and raw 0.6 stays 0.6.
                val scale = when {
                    raw < 0.0f -> 0.0f
                    raw > 1.0f -> 1.0f
                    else -> raw
                }

                // Both sizes are scaled by the draw scope's density; baseSize 8 at density 2.5
                // gives maxBlur 20.
                val maxBlur = owner.baseSize * budget.density
                val baseScale = budget.density * owner.baseOffset
                // High quality is on only when the flag compares greater than 0.
                val highQuality = HighQualityMixin.compare(owner.flag, 0) > 0

                var density = (owner.curve.invoke(scale) as Number).toFloat()
                if (density < 0.0f) density = 0.0f
                if (density > 1.0f) density = 1.0f

                // The animator is created once, on the first draw, starting at the current
                // density, and that value is mirrored into animatorState.
                if (owner.animator == null) {
                    owner.animator = FloatAnimators.create(density)
                    owner.animatorState.set(density)
                }

                if (owner.animating) {
                    val animator = owner.animator!!
                    if ((animator.targetState.value as Number).toFloat() != density) {
                        val job = owner.job
                        // A new animation is launched only when no job exists or job.K() returns
                        // true; otherwise the existing job is kept.
                        if (job == null || job.K()) {
                            owner.job = owner.coroutineScope().launch(
                                block = AnimateScaleLambda(owner, density, null, 1) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                }

                // The last argument is whether a job has ever been assigned, not whether it is
                // still running.
                handler.updateProgress(
                    budget.params.size(),
                    baseScale,
                    owner.threshold.value,
                    owner.job != null
                )

                if (owner.lastLevel != handler.frame.level()) {
                    val currentLevel = handler.frame.level()
                    // The stored level never drops below 5: a frame level of 3 stores 5, and a
                    // level of 7 stores 7.
                    owner.lastLevel = if (currentLevel < 5) 5 else currentLevel
                }

                if (density > 0.0f) {
                    val nextJob = owner.nextJob
                    if (nextJob == null || nextJob.K()) {
                        owner.startNextJob()
                    }
                }

                val rect = ScaledDrawBlock(owner, highQuality, scale, baseScale, maxBlur)
                return budget.onDraw(rect)
            }
            else -> {
                // Any kind other than 0 acts as an animator update listener.
                val animator = p1 as FloatAnimator
                owner.animatorState.set((animator.currentValue() as Number).toFloat())
                return Unit
            }
        }
    }
}
