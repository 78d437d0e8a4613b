/*
 * Wraps Java annotations in bj.d_2 objects: either all of them in order, or only the first whose
 * class maps to the requested name.
 */
package app.bridge2

object AnnotationUtils {
    @JvmStatic
    fun findAnnotation(
        annotations: Array<out Annotation>,
        fqName: uj.c_2
    ): bj.d_2? = annotations
        .firstOrNull { bj.c_2.a(it.annotationClass.java).a() == fqName }
        ?.let { bj.d_2(it) }

    @JvmStatic
    fun getAnnotations(annotations: Array<out Annotation>): List<bj.d_2> =
        annotations.map { bj.d_2(it) }
}
