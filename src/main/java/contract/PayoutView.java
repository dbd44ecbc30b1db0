package contract;

/**
 * The payout details screen: the details as rows of a documents list, which are edited after
 * Edit and sent with Save, and the status of the bank's check under them.
 */
public interface PayoutView extends DocumentsView {

    /** How a status reads: good news, plain, or a fault. */
    enum StatusType {
        SUCCESS,
        INFO,
        ERROR
    }

    enum NavigationIcon {
        BACK,
        CLOSE
    }

    enum ActionType {
        EDIT,
        SAVE
    }

    void setActionVisible(boolean visible);

    /** Null text hides the status. */
    void setStatus(String status, StatusType type);

    void setButtons(NavigationIcon navigationIcon, ActionType action);
}
