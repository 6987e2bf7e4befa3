package co.dorrilia.widgets;

/**
 * A view that holds listeners or loads and releases them when its owner is done with it.
 */
public interface DestroyableView {
    void destroy();
}
