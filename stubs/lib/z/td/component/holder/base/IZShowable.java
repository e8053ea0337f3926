/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.base;

import android.view.View;

/** A content view wrapped with loading / error / no-network states. */
public interface IZShowable {

    /** The wrapper to put on screen in place of the content view. */
    View getRootViewZshow();

    void setStateLoading(boolean hideContent);

    void setStateSuccess();

    void setStateError(String msg);

    void setStateNoNetwork();
}
