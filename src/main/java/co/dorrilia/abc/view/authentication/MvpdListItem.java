/*
 * Wraps a Distributor for list use. equals and hashCode delegate to it, so items with equal
 * distributors count as duplicates, and toString shows the distributor's name, which requires a
 * non-null distributor.
 */
package co.dorrilia.abc.view.authentication;

import co.dorrilia.abc.data.distributor.Distributor;

@Deprecated
public class MvpdListItem {

    private final Distributor _distributor;

    public MvpdListItem(Distributor distributor) {
        _distributor = distributor;
    }

    public Distributor getDistributor() {
        return _distributor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvpdListItem mvpdListItem = (MvpdListItem) o;

        // Null-safe comparison: two null distributors are equal, while a null and a non-null pair
        // are not.
        return !(_distributor != null ? !_distributor.equals(mvpdListItem._distributor) : mvpdListItem._distributor != null);

    }

    @Override
    public String toString() {
        return _distributor.getName();
    }

    @Override
    public int hashCode() {
        return _distributor != null ? _distributor.hashCode() : 0;
    }
}
