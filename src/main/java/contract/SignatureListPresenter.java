package contract;

/**
 * What the signature list screen asks of its presenter.
 */
public interface SignatureListPresenter {
    void loadSignImages();
}
