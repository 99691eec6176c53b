package base.module.app.event;

/** The user's sign-in state changed: whether today is signed. */
public class SignEvent {
    /**
     * Final: an event carries the state at the moment it was made.
     */
    private final boolean signed;

    public SignEvent(boolean signed) {
        this.signed = signed;
    }

    public boolean isSigned() {
        return signed;
    }
}
