/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.holder.adapter.interfaces;

/** Supplies the pages of a pager: item, count and title. */
public interface IAdapter<T> {

    T getItem(int position);

    int getSize();

    CharSequence getPageTitle(int position);
}
