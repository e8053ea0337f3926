/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.base;

import android.content.Context;

/**
 * A holder that is a self-contained box of views with no bound data: after initView() the
 * constructor calls initListener(), both before the subclass constructor body.
 */
public abstract class BoxBaseHolder extends BaseHolder<Object> {

    public BoxBaseHolder(Context context) {
        super(context);
        initListener();
    }

    /** Sets the listeners on the views built by initView. */
    protected void initListener() {
    }

    @Override
    protected void refreshView() {
    }
}
