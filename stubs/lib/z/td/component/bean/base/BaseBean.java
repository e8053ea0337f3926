/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.bean.base;

import java.io.Serializable;

/** Base of the JSON beans: serializable, with a public no-arg constructor. */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseBean() {
    }
}
