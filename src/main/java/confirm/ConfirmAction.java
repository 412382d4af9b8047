package confirm;

/** The two answers of a confirm dialog; data is the dialog's tag. */
public interface ConfirmAction {
    boolean onConfirm(Object data);

    void onCancel(Object data);
}
