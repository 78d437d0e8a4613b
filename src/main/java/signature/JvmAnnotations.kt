/*
 * Holds one shared AnnotationWrapper each for the enhanced nullability and mutability annotation
 * constants.
 */
package signature

import jvm.JvmAnnotationConstants
import wrappers.AnnotationWrapper

object JvmAnnotations {
    val NULLABILITY_ANNOTATION = AnnotationWrapper(JvmAnnotationConstants.ENHANCED_NULLABILITY_ANNOTATION)
    val MUTABILITY_ANNOTATION = AnnotationWrapper(JvmAnnotationConstants.ENHANCED_MUTABILITY_ANNOTATION)
}
