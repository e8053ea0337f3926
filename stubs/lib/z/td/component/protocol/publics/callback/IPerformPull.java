/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol.publics.callback;

/** Hook for a pull on a paged list. */
public interface IPerformPull {

    /** Pull down: reload the first page. */
    int PULL_DOWN = 1;
    /** Pull up (list scrolled to its end): load the next page. */
    int PULL_UP = 2;

    /** Called with PULL_DOWN or PULL_UP; returns true when the pull was handled here. */
    boolean onPull(int pullMode);
}
