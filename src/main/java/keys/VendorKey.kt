package keys

/** A key as a vendor names it. */
data class VendorKey(val vendor: String, val key: String)
