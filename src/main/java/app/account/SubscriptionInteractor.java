/*
 * Declares subscribe and unsubscribe operations on a MainPresenter; its listener interface is
 * empty.
 */
package app.account;

import app.ui.presenter.MainPresenter;

public interface SubscriptionInteractor {

    void subscribe(MainPresenter presenter);

    void unsubscribe(MainPresenter presenter);

    interface SubscriptionListener {
    }
}
