/*
 * Marks itself changed before each notify, so every notifyObservers(data) call reaches its
 * observers.
 */
package co.dorrilia.abc.analytics;

import java.util.Observable;

public class CustomObservable extends Observable {



    @Override
    public void notifyObservers(Object data) {
        super.setChanged();
        super.notifyObservers(data);
    }
}
