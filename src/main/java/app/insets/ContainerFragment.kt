package app.insets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A view set in contentView is returned as-is, so it must not already have a parent when the
 * fragment attaches it.
 */
class ContainerFragment : Fragment() {
  var contentView: View? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Fall back to an empty placeholder when no view has been set.
    return contentView ?: FrameLayout(requireContext())
  }
}
