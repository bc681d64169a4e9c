package contract;

/**
 * What the CA purchase screen asks of its presenter.
 */
public interface BuyCaPresenter {
    void loadCaPrices();
}
