/*
 * Declares one method through which an implementer hands out the ViewGroup it hosts.
 */
package app.viewhost;

import android.view.ViewGroup;

public interface ViewGroupProvider {

    ViewGroup getViewGroup();

}
