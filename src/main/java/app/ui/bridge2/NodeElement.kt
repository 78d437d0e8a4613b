/*
 * Creates a Node from a host, spec, style and config, and on update moves an existing Node onto
 * this element's host and values. Equality compares all four fields by identity.
 */
package app.ui.bridge2

import B.L_2
import j1.H_2
import x1.N_2
import x2.W_2

internal class NodeElement(
    val host: NodeHost,
    val spec: L_2,
    val style: N_2,
    val config: H_2,
) : W_2<Node>() {
    override fun create(): Node = Node(host, spec, style, config)

    override fun update(node: Node) {
        // Clears the old host's link first, so a host that is being replaced no longer points at
        // this node.
        node.host.node = null
        node.host = host.also { it.node = node }
        host.state = if (node.attached) LifecycleState.Attached else LifecycleState.Detached

        node.spec = spec
        node.style = style
        node.config = config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement) return false
        return host === other.host && spec === other.spec && style === other.style && config === other.config
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + spec.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

}
