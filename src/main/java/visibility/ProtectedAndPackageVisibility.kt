/*
 * Defines a visibility for protected and package access, marked as public API. It ranks above the
 * two private visibilities and below every other known visibility, and it cannot be ordered
 * against UnknownVisibility.
 */
package visibility

import descriptors.DescriptorVisibility
import descriptors.NormalizedVisibility
import descriptors.PrivateToThisVisibility
import descriptors.PrivateVisibility
import descriptors.UnknownVisibility

class ProtectedAndPackageVisibility(name: String, isPublicAPI: Boolean) : DescriptorVisibility(name, isPublicAPI) {

    /**
     * Equality, rather than identity, decides 0. UnknownVisibility returns null, meaning no order,
     * and is checked before the private checks.
     */
    override fun compareTo(visibility: DescriptorVisibility): Int? =
        if (this == visibility) 0
        else if (visibility === UnknownVisibility.INSTANCE) null
        else if (visibility !== PrivateVisibility.INSTANCE && visibility !== PrivateToThisVisibility.INSTANCE) -1
        else 1

    override fun getInternalDisplayName(): String = "protected/*protected and package*/"

    override fun normalize(): DescriptorVisibility = NormalizedVisibility.INSTANCE

    companion object {
        @JvmField
        val PROTECTED_AND_PACKAGE = ProtectedAndPackageVisibility("protected_and_package", true)
    }
}
