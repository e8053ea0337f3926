/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.listener;

import android.view.View;

import z.td.component.holder.base.BaseHolder;

/** Handles an event a holder's view raised (tag names the event); true when handled. */
public interface IHolderViewHandler<T> {

    boolean onHolderViewHandle(String tag, BaseHolder<T> holder, T data, View view);
}
