/*
 * Dispatches on an integer operation code to act on a packed argument array. Codes 0 and 1 return
 * the width and height of the Bitmap taken from the ImageRef in args[0]. Codes 2, 4 and 5, and
 * every other code, wrap args[1] in a crop, resize, rotate or flip transformer and hand it to the
 * context in args[0]. Code 3 cancels the context's task job and launches a replacement. Every
 * branch except 0 and 1 returns that same context.
 */
package app.imagemanipulator

import android.graphics.Bitmap
import blocks.SuspendBlock
import coroutine.Launcher
import coroutine.TaskJob
import coroutine.TaskScope
import crop.CropTransformer
import expo.modules.imagemanipulator.CropRect
import expo.modules.imagemanipulator.FlipType
import expo.modules.imagemanipulator.ImageManipulatorContext
import expo.modules.imagemanipulator.ImageRef
import expo.modules.imagemanipulator.ResizeOptions
import flip.FlipTransformer
import resize.ResizeTransformer
import rotate.RotateTransformer

// Runs one of the image manipulator's functions, chosen by [operation], on its packed arguments.
class ImageOperation(@JvmField val operation: Int) : (Any?) -> Any? {
  override fun invoke(o: Any?): Any? {
    // The argument must be an array, or the cast throws ClassCastException; args[0] is always the
    // subject and args[1] the operand where one is needed.
    val args = o as Array<*>
    return when (operation) {
      0 -> ((args[0] as ImageRef).y as Bitmap).width
      1 -> ((args[0] as ImageRef).y as Bitmap).height
      2 -> {
        val rect = args[1] as CropRect
        val context = args[0] as ImageManipulatorContext
        context.E(CropTransformer(rect))
        context
      }
      3 -> {
        val context = args[0] as ImageManipulatorContext
        val task = context.y
        // Cancel the running job and launch a new one on the task's scope.
        (task.job as TaskJob).cancel(null)
        // The new job handle overwrites the cancelled one, and SuspendBlock receives the task
        // itself.
        task.job = Launcher.launch(task.scope as TaskScope, null, SuspendBlock(task, null, 14), 3)
        context
      }
      4 -> {
        val options = args[1] as ResizeOptions
        val context = args[0] as ImageManipulatorContext
        context.E(ResizeTransformer(options))
        context
      }
      5 -> {
        // Any Number is accepted, so an Int 90 and a Double 90.0 both become 90.0f.
        val floatValue = (args[1] as Number).toFloat()
        val context = args[0] as ImageManipulatorContext
        context.E(RotateTransformer(floatValue))
        context
      }
      else -> {
        // Any code outside 0 to 5 lands here, so an unknown code is treated as a flip and args[1]
        // must then be a FlipType.
        val type = args[1] as FlipType
        val context = args[0] as ImageManipulatorContext
        val transformer = FlipTransformer()
        transformer.flipType = type
        context.E(transformer)
        context
      }
    }
  }
}
