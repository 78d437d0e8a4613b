/*
 * Writes buffered image bytes to a new path from OutputPaths.generateOutputPath and returns that
 * path. The stream from R8.J_2.d is closed by use, and any IOException becomes a CameraException
 * carrying only its message.
 */
package app.bridge2

import app.bridge4.CameraException
import app.files.OutputPaths

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageWriter {
    @JvmStatic
    @Throws(CameraException::class)
    fun writeToFile(outputFile: File?, out: ByteArrayOutputStream, extension: String): String {
        try {
            var fileName: String = OutputPaths.generateOutputPath(outputFile, extension)
            R8.J_2.d(FileOutputStream(fileName), fileName).use { fos -> out.writeTo(fos) }
            return fileName
        } catch (e: IOException) {
            throw CameraException("Writing image has failed: ${e.message}", null)
        }
    }
}
