/*
 * Defines a package-only visibility that ranks above the two private visibilities and below every
 * other one, and normalizes to NormalizedVisibility.
 */
package visibility

import descriptors.DescriptorVisibility
import descriptors.NormalizedVisibility
import descriptors.PrivateToThisVisibility
import descriptors.PrivateVisibility

class PackageVisibility(name: String, isPublicAPI: Boolean) : DescriptorVisibility(name, isPublicAPI) {

    /**
     * Only identity gives 0, so another instance with the same name compares as -1, and so does
     * UnknownVisibility.
     */
    override fun compareTo(visibility: DescriptorVisibility): Int? =
        if (this === visibility) 0
        else if (visibility !== PrivateVisibility.INSTANCE && visibility !== PrivateToThisVisibility.INSTANCE) -1
        else 1

    override fun getInternalDisplayName(): String = "public/*package*/"

    override fun normalize(): DescriptorVisibility = NormalizedVisibility.INSTANCE

    companion object {
        @JvmField
        val PACKAGE = PackageVisibility("package", false)
    }
}
