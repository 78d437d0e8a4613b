/*
 * Exposes the four properties of PullToRefreshBoxProps through index-based get and set methods and
 * describes them in a static descriptor marked with OptimizedComposeProps. Unlike the other
 * accessors here, its properties carry no per-field annotations. The indicator property's type
 * refers to PullToRefreshIndicatorPropsAccessor.descriptor, so reading it initialises that class
 * first. Indices 0 to 3 map to isRefreshing, contentAlignment, indicator and modifiers, in the
 * same order in both methods and in the descriptor.
 */
package app.ui.bridge

import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.PullToRefreshBoxProps
import expo.modules.ui.PullToRefreshIndicatorProps
import expo.modules.ui.convertibles.ContentAlignment

class PullToRefreshBoxPropsAccessor : Mh.i_2 {

    override fun `__pika$PropertyGet`(obj: Any?, prop: Int): Any? = when (prop) {
        0 -> (obj as PullToRefreshBoxProps).isRefreshing
        1 -> (obj as PullToRefreshBoxProps).contentAlignment
        2 -> (obj as PullToRefreshBoxProps).indicator
        3 -> (obj as PullToRefreshBoxProps).modifiers
        else -> throw IndexOutOfBoundsException("$prop")
    }

    /**
     * The suppression is needed because the modifiers cast can only check that the value is a List
     * at runtime. A list holding non-map items passes here and fails only when an element is later
     * used as a map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(obj: Any?, prop: Int, value: Any?) {
        when (prop) {
            // isRefreshing and indicator use non-null casts, so null throws for them, while
            // contentAlignment accepts null.
            0 -> (obj as PullToRefreshBoxProps).isRefreshing = value as Boolean
            1 -> (obj as PullToRefreshBoxProps).contentAlignment = value as ContentAlignment?
            2 -> (obj as PullToRefreshBoxProps).indicator = value as PullToRefreshIndicatorProps
            3 -> (obj as PullToRefreshBoxProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException("$prop")
        }
    }

    companion object {
        @JvmField
        val descriptor: Mh.f_2

        init {
            val accessor = PullToRefreshBoxPropsAccessor()
            val annotations = arrayOf(t1.A_2(OptimizedComposeProps::class.java, 20, ri.v_2.w))
            val visibility = Mh.r_2.PUBLIC
            val noAnnotations = Mh.e_2.a
            val properties = arrayOf(
                Mh.h_2("isRefreshing", visibility, noAnnotations, Mh.q_2.k, 0, accessor),
                Mh.h_2(
                    "contentAlignment", visibility, noAnnotations,
                    Mh.q_2.a(ContentAlignment::class.java, true, null), 1, accessor,
                ),
                Mh.h_2(
                    "indicator", visibility, noAnnotations,
                    Mh.q_2.a(PullToRefreshIndicatorProps::class.java, false, PullToRefreshIndicatorPropsAccessor.descriptor),
                    2, accessor,
                ),
                Mh.h_2(
                    "modifiers", visibility, noAnnotations,
                    Mh.q_2.b(
                        List::class.java, false,
                        listOf(
                            Mh.q_2.b(
                                Map::class.java, false,
                                listOf(Mh.q_2.i, Mh.q_2.a(Any::class.java, true, null)),
                            ),
                        ),
                    ),
                    3, accessor,
                ),
            )
            // The init lambda runs once per slot, giving eight separate ka.d_2(5) results.
            val metadata = Array(8) { ka.d_2(5) }
            descriptor = Mh.f_2(PullToRefreshBoxProps::class.java, annotations, properties, metadata)
        }
    }
}
